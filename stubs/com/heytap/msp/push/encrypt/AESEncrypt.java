// Stand-in for the closed HeyTap push SDK's cipher (com.heytap.msp.push.encrypt.AESEncrypt). The project keeps
// its hidden data closed, so this decrypts nothing: every call fails as a wrong key would.
package com.heytap.msp.push.encrypt;

import java.security.GeneralSecurityException;

public final class AESEncrypt {
    private AESEncrypt() {
    }

    public static String decrypt(String key, String data) throws GeneralSecurityException {
        throw new GeneralSecurityException("no cipher in this build");
    }
}
