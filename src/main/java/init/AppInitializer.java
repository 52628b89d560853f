package init;

import android.app.Application;

import logging.Logger;

/**
 * Starts the app's init chain once the user has accepted the privacy terms (SplashActivity's
 * onPrivacyAccepted): app/launcher AppInitTask on the init executor, which registers PostInitTask
 * (ad config through AdConfigLoader, then BackgroundTask.LOGIN_CHECK_TASK); and the daemon.
 *
 * Lines marked "// [launcher]" wait for AppInitTask's and DaemonConfig's own gaps (crash handler,
 * push config, alive reporter, ad config) to be in the build.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void initApp(Application application, boolean privacyAccepted) {
        Logger.log("AppInitializer", "initApp privacyAccepted=" + privacyAccepted);
        if (!privacyAccepted) {
            return;
        }
        // [launcher] app.launcher.InitExecutor.executor.execute(app.launcher.AppInitTask.INSTANCE);
        // [launcher] then TaskRegistry.INSTANCE.task (PostInitTask) once AppInitTask has registered it
    }

    public static void initDaemon(boolean privacyAccepted) {
        Logger.log("AppInitializer", "initDaemon privacyAccepted=" + privacyAccepted);
        if (!privacyAccepted) {
            return;
        }
        // [launcher] daemon.DaemonConfig.startDaemon();
    }
}
