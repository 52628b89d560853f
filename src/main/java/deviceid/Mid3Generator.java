package deviceid;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The third device id: MD5 of the build's hardware fields, made only where device ids are allowed. */
public final class Mid3Generator {
    private static String mid3;

    private Mid3Generator() {
    }

    public static String generate(boolean enabled) {
        if (!enabled) {
            return "";
        }
        if (mid3 == null) {
            String seed = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                    + Build.MODEL + Build.PRODUCT;
            try {
                StringBuilder sb = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8))) {
                    sb.append(String.format("%02x", b));
                }
                mid3 = sb.toString();
            } catch (Exception e) {
                return "";
            }
        }
        return mid3;
    }
}
