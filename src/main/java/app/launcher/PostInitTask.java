/*
 * Runs the follow-up init by handing AdConfigLoader and then the login-check BackgroundTask to
 * UiThreads.execute.
 */
package app.launcher;

import app.concurrent.UiThreads;

public final class PostInitTask implements Runnable {

    public static final PostInitTask INSTANCE = new PostInitTask();

    public final void run() {
        // 1. 广告配置初始化
        UiThreads.execute(AdConfigLoader.INSTANCE);
        // 2. 守护进程配置等后台任务
        UiThreads.execute(BackgroundTask.LOGIN_CHECK_TASK);
    }
}
