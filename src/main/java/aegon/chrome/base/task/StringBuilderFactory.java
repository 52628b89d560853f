package aegon.chrome.base.task;

/**
 * App helper (not part of the Cronet library whose package this is).
 */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
