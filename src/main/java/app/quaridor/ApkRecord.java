package app.quaridor;

import android.text.TextUtils;

/**
 * One downloaded APK that QuariDorManager asks to install, with the number of install requests
 * made for it so far. Two records are the same when they name the same file.
 */
public final class ApkRecord {
    public String filePath;
    public int requestInstallCount;

    @Override
    public boolean equals(Object o) {
        return o instanceof ApkRecord && TextUtils.equals(filePath, ((ApkRecord) o).filePath);
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }
}
