package app.init;

import java.security.GeneralSecurityException;

/**
 * DES decryption of the app's hidden data. The project keeps its hidden data closed, so this
 * decrypts nothing: every call fails as a wrong key would.
 */
public class DesDecryptor {
    public static String decryptDes(String data, String key) throws GeneralSecurityException {
        throw new GeneralSecurityException("no cipher in this build");
    }
}
