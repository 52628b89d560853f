package init;

import android.app.Application;

import logging.Logger;

/**
 * Starts the app's init chain once the user has accepted the privacy terms (SplashActivity's
 * onPrivacyAccepted): app/launcher AppInitTask on the init executor, which registers PostInitTask
 * (ad config through AdConfigLoader, then BackgroundTask.LOGIN_CHECK_TASK); and the daemon.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void initApp(Application application, boolean privacyAccepted) {
        Logger.log("AppInitializer", "initApp privacyAccepted=" + privacyAccepted);
        if (!privacyAccepted) {
            return;
        }
        app.launcher.InitExecutor.executor.execute(app.launcher.AppInitTask.INSTANCE);
        // AppInitTask registers PostInitTask (ad config, config sync) in TaskRegistry; it runs next.
        app.launcher.InitExecutor.executor.execute(() -> app.concurrent.UiThreads.post(() -> {
            app.launcher.PostInitTask task = app.launcher.TaskRegistry.INSTANCE.task;
            if (task != null) task.run();
        }));
    }

    public static void initDaemon(boolean privacyAccepted) {
        Logger.log("AppInitializer", "initDaemon privacyAccepted=" + privacyAccepted);
        if (!privacyAccepted) {
            return;
        }
        daemon.DaemonConfig.startDaemon();
    }
}
