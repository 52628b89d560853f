package download;

import android.app.Activity;

import ads.core.SerializableFlags;

import app.util.ApkInstaller;

/**
 * The trial task's app: opens it once installed and tells the task page how each step went.
 */
public final class DownloadController {

    public interface DownloadCallback {
        void onStartFailed();

        void onInstallLaunched();

        void onRewardPicked();
    }

    public SerializableFlags taskItem;
    public DownloadCallback callback;
    /** Set once the installed app has been opened for the trial. */
    public boolean taskStarted;

    public void start(Activity activity) {
        taskStarted = ApkInstaller.launchPackage(taskItem.getPkgName());
        if (!taskStarted && callback != null) {
            callback.onStartFailed();
        }
    }
}
