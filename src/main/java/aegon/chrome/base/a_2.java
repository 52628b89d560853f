package aegon.chrome.base;

import java.io.File;

/**
 * File helper of the app (not part of the Cronet library whose package this is).
 */
public final class a_2 {
    private a_2() {
    }

    /** Whether a file exists at the path. */
    public static boolean h(String path) {
        return new File(path).exists();
    }
}
