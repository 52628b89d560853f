package app.launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.core.AppGlobals;
import app.update.UpdateChecker;
import app.update.UpdateConfig;

/**
 * Message 1001, sent once per process by AppInitTask, starts the quiet update check
 * (UpdateChecker.UpdateTask: the server's answer, an automatic download on Wi-Fi when it says so),
 * when AppGlobals.initSettings has an update url (a server is set).
 */
public final class AliveReporter {
    public static final AliveReporter INSTANCE = new AliveReporter();
    public static boolean updateChecked = false;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1001 || UpdateConfig.instance == null || UpdateConfig.instance.url == null) return;
            UpdateChecker checker = new UpdateChecker(String.valueOf(AppGlobals.appInfo.versionCode), AppGlobals.appInfo.channel);
            checker.updateTask = checker.new UpdateTask();
            checker.updateTask.execute(checker.appVersion, checker.channel);
        }
    };
}
