package app.storage;

import android.os.Environment;
import android.os.StatFs;

/** The size of the device's internal storage. */
public final class StorageInfo {
    private StorageInfo() {
    }

    /** Total bytes of the data partition. */
    public static long getRomSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }
}
