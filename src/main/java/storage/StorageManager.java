package storage;

import android.os.Environment;

import java.io.File;

import app.core.AppGlobals;
import logging.Logger;

/**
 * Where the app keeps its files on the device's storage.
 */
public final class StorageManager {
    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    /** The app's download directory on external storage, or under its own files when none is mounted. */
    public String getDownloadDir() {
        File dir = AppGlobals.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(AppGlobals.context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir.getAbsolutePath();
    }

    /**
     * Told when the uninstall screen opens the system's delete screen for an app. Nothing keeps
     * storage figures to refresh (the screen reads them again on resume), so it is only logged.
     */
    public void onUninstallStarted() {
        Logger.info("StorageManager", "uninstall started");
    }
}
