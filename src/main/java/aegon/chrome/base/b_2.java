package aegon.chrome.base;

/**
 * String and number helpers of the app (not part of the Cronet library whose package this is).
 */
public final class b_2 {
    private b_2() {
    }

    /** Appends both parts and returns the whole text. */
    public static String g(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    /** (a - b) * c + d. */
    public static float e(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
