package download;

/**
 * The directory that downloaded apk files go to, resolved on first use.
 */
public final class DownloadDirHolder {
    public static String dirPath;

    private DownloadDirHolder() {
    }
}
