/*
 * Runs one of two startup jobs, chosen by the constructor through mode. Mode 0 shows the lottery
 * guide dialog on the home screen, placed level with the lottery entrance. Mode 1 is the splash
 * load. It may first fetch a visitor id. It then sends one batched server request for every module
 * that still needs data, hands each module its part of the reply, and posts the matching outcome
 * runnable to the UI thread. Only the splash presenter's runnables see the result, and the task
 * itself returns nothing.
 */
package app.home.ui;

import android.view.Window;
import android.view.WindowManager;

import app.calendar.QianbaoCenter;
import app.concurrent.UiThreads;
import app.core.AppGlobals;
import app.sdk.SdkHelper;
import app.server.ServerHttpClient;
import app.server.ServerModule;
import app.splash.AdErrorRunnable;
import app.task.NewbieGuideManager;
import app.task.StepsManager;
import app.task.TasksManager;
import app.util.Lists;
import com.talrobex.motionpro.business.main.HomeActivity;
import com.talrobex.motionpro.business.splash.SplashPresenter;
import com.talrobex.motionpro.databinding.ActivityHomeBinding;
import lottery.LotteryPanRepository;
import app.user.AccountManager;
import logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class LaunchTask implements Runnable {
    public final boolean flag;
    public final Object owner;
    public final int mode;

    @Override
    public final void run() {
        // Result flag for the splash path: 1 means some module rejected its data, 0 means every
        // module accepted.
        int i = 1;
        switch (this.mode) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) owner;
                boolean isForceFull = this.flag;
                int flags = HomeActivity.NO_FLAGS;
                int statusBarHeight = AppGlobals.getStatusBarHeight(homeActivity);
                LotteryGuideDialog dialog = new LotteryGuideDialog(homeActivity, new LotteryDialogLauncher(homeActivity, isForceFull));
                Window window = dialog.getWindow();
                if (window != null) {
                    int[] location = new int[2];
                    ActivityHomeBinding activityHomeBinding = homeActivity.binding;
                    activityHomeBinding.lotteryEntrance.getLocationOnScreen(location);
                    // Converts the entrance's screen y into window coordinates below the status
                    // bar. For example, an entrance at y=300 with a 60 px status bar puts the
                    // dialog at y=240.
                    int offsetY = location[1] - statusBarHeight;
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.y = offsetY;
                    // 48 is Gravity.TOP, so attributes.y is measured down from the top edge.
                    attributes.gravity = 48;
                    window.setAttributes(attributes);
                    dialog.show();
                    return;
                }
                // Without a window the dialog cannot be placed, so it is not shown at all.
                return;
            default:
                boolean skipErrorCheck = this.flag;
                SplashPresenter splashPresenter = (SplashPresenter) this.owner;
                // A true flag skips the visitor id fetch and its error handling.
                if (!skipErrorCheck) {
                    int errorCode = AccountManager.INSTANCE.fetchVisitorId();
                    // Any nonzero code from fetchVisitorId is handed to AdErrorRunnable, and the
                    // data load is skipped.
                    if (errorCode != 0) {
                        UiThreads.runOnUiThread(new AdErrorRunnable(splashPresenter, errorCode));
                        return;
                    }
                }
                UiThreads.runOnUiThread(new androidx.core.widget.a_2(splashPresenter, 6));
                int userId = AccountManager.INSTANCE.getUser().getId();
                // Each manager returns a request only when it needs data and null otherwise.
                // filterNotNull drops the nulls, so the list can hold zero to five modules.
                List modules = Lists.filterNotNull(new ServerModule[]{LotteryPanRepository.INSTANCE.requestIfEmpty(userId), QianbaoCenter.INSTANCE.createIndexRequestIfEmpty(userId), TasksManager.INSTANCE.createTaskIfReady(userId), StepsManager.INSTANCE.createTaskIfReady(userId), NewbieGuideManager.INSTANCE.createTaskIfReady(userId)});
                ArrayList arrayList = (ArrayList) modules;
                // With nothing to request, no network call is made and control drops to the two
                // final runnables.
                if (!arrayList.isEmpty()) {
                    // All modules go in a single post. The reply is one JSON object with a section
                    // per module name.
                    JSONObject response = ServerHttpClient.postModules(null, SdkHelper.appRequest, modules, false);
                    boolean succeeded;
                    // A null reply and a nonzero errno are both treated as failure.
                    if (response == null || response.optInt("errno") != 0) {
                        succeeded = false;
                    } else {
                        succeeded = true;
                    }
                    if (!succeeded) {
                        Logger.debug("splash_page", "load data fail", response);
                        UiThreads.runOnUiThread(new androidx.activity.c_2(splashPresenter, 6));
                        return;
                    }
                    // i stays 1 when any module fails to load its data
                    if (arrayList.isEmpty()) {
                        i = 0;
                    } else {
                        Iterator it = arrayList.iterator();
                        boolean loaded;
                        // Stops at the first module whose onResult returns false and leaves i at
                        // 1. Modules after it are not given their data. Running off the end sets i
                        // to 0.
                        do {
                            if (!it.hasNext()) {
                                i = 0;
                                break;
                            }
                            ServerModule module = (ServerModule) it.next();
                            // A missing section gives null, and hasData becomes false for that
                            // module.
                            JSONObject optJSONObject = response.optJSONObject(module.getModuleName());
                            boolean hasData;
                            if (optJSONObject != null) {
                                hasData = true;
                            } else {
                                hasData = false;
                            }
                            loaded = module.onResult(hasData, optJSONObject);
                            Logger.debug("splash_page", Boolean.valueOf(loaded), module.getModuleName(), optJSONObject);
                        } while (loaded);
                    }
                    // A rejection posts its own runnable and skips the two success runnables
                    // below.
                    if (i != 0) {
                        UiThreads.runOnUiThread(new androidx.core.app.a_2(splashPresenter, 8));
                        return;
                    }
                }
                UiThreads.runOnUiThread(new androidx.core.widget.b_2(splashPresenter, 2));
                UiThreads.runOnUiThread(new androidx.activity.d_2(splashPresenter, 9));
                return;
        }
    }

    public LaunchTask(HomeActivity activity, boolean isForceFull) {
        this.mode = 0;
        this.owner = activity;
        this.flag = isForceFull;
    }

    /**
     * Any mode other than 0 takes the splash branch of run.
     */
    public LaunchTask(boolean flag, SplashPresenter presenter) {
        this.mode = 1;
        this.flag = flag;
        this.owner = presenter;
    }
}
