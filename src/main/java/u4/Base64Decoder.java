package u4;

/**
 * Base64 decoding of the constants that the app hides (SdkHelper.getDesKey's key). The project keeps
 * its hidden data closed, so this decodes nothing: every value comes back empty, as app.init.DesDecryptor
 * decrypts nothing.
 */
public class Base64Decoder {
    public static byte[] decode(String encoded) {
        return new byte[0];
    }
}
