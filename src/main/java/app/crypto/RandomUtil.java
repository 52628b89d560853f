/*
 * Hands out one lazily created SecureRandom shared by the whole process, and wraps a single byte
 * in an array.
 */
package app.crypto;

import java.security.SecureRandom;

public final class RandomUtil {
    public static volatile SecureRandom secureRandom;

    static {
        // Hex digit table; the result is not kept.
        "0123456789ABCDEF".toCharArray();
    }

    public static byte[] singleByteArray(byte b) {
        byte[] bArr = new byte[1];
        bArr[0] = b;
        return bArr;
    }

    /**
     * Double-checked locking: volatile publishes the finished instance to other threads, and the
     * second null check under the class lock stops two threads from each creating one.
     */
    public static SecureRandom getSecureRandom() {
        if (secureRandom == null) {
            synchronized (RandomUtil.class) {
                if (secureRandom == null) {
                    secureRandom = new SecureRandom();
                }
            }
        }
        return secureRandom;
    }
}
