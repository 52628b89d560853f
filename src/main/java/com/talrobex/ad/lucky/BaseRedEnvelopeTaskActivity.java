/*
 * Runs a trial-app task screen through numeric states: 1 downloads or installs the APK, 2 starts
 * the downloader with this activity, and 3 runs a start that first checks the network and the
 * install. Progress lives in the shared trialTaskItem flags: firstFlag marks the package
 * installed, secondFlag is set on entering state 3, and thirdFlag keeps the install event to one
 * log. onPrivacyAccepted must run first, because it loads the item, registers the package
 * receiver, binds the button and gives the item and callback to the downloader. onResume then
 * derives the state again from the installed packages, and subclasses supply the UI and download
 * steps.
 */
package com.talrobex.ad.lucky;

import util.StringUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrobex.ad.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

import ads.core.SerializableFlags;

import app.battery3.AdExtra;

import analytics.Analytics;

import logging.Logger;

import guide.GuideListener;

import download.DownloadController;

import app.core.AppGlobals;
import app.util.ApkInstaller;
import app.util.PackageUtils;
import app.sdk.SdkHelper;
import app.toast.ToastUtils;
import app.concurrent.UiThreads;
import network.NetworkUtils;
import download.DownloadRunnable;

/**
 * 红包大厅试玩任务
 */
public abstract class BaseRedEnvelopeTaskActivity extends BaseFrameActivity implements View.OnClickListener, DownloadController.DownloadCallback {
    /**
     * 头部工具栏
     */
    public NaviBar naviBar;
    /**
     * Filled from the intent or from saved state; readTaskItem replaces a missing extra with a
     * fresh instance, so later code can dereference it.
     */
    public SerializableFlags trialTaskItem;
    /**
     * 当前任务状况
     */
    public int status = 1;// 初始状态为 未下载
    /**
     * 下载并安装apk
     */
    public DownloadController downloader = new DownloadController();
    /**
     * 当前任务是否已经下载安装过
     */
    public boolean downloaded = false;
    /**
     * Bound in onPrivacyAccepted; several paths call performClick on it so that onClick runs the
     * branch for the status just set.
     */
    public Button downloadButton;
    /**
     * While true, resetIfIdle leaves the flags and status unchanged.
     */
    public boolean busy = false;
    /**
     * 是否正在领取中
     */
    public boolean picking = false;

    private AtomicLong count = new AtomicLong(0);

    /**
     * 监听APP安装卸载
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only an install of the task's own package changes the item: firstFlag marks it
            // installed and thirdFlag records that the install event was logged, so onResume does
            // not log it again. Removals are only logged.
            String action = intent.getAction();
            Uri data = intent.getData();
            // Package broadcasts carry the name in a package: URI; with no data or an empty name
            // there is nothing to match.
            if (data == null) {
                return;
            }
            String packageName = data.getSchemeSpecificPart();
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
                Logger.log("red_envelope_log", StringUtils.concat("new package installed : ", packageName));
                if (TextUtils.equals(packageName, trialTaskItem.getPkgName())) {
                    trialTaskItem.firstFlag = true;
                    Analytics.Holder.INSTANCE.logEvent("apk安装完成");
                    trialTaskItem.thirdFlag = true;
                }
            } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED)) {
                Logger.log("red_envelope_log", "this package removed : ", packageName);
            }
        }
    };

    public View.OnClickListener taskClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The subclass is told first; the action is reported done only in state 1, and the
            // replayed click then runs onClick for the current status.
            onTaskStart();
            if (status == 1) {
                onTaskActionDone();
            }
            downloadButton.performClick();
        }
    };

    public abstract void onTaskStart();

    public abstract void onTaskActionDone();

    public abstract File getApkDir();

    public abstract void onDownloadStart();

    public abstract void showMobileDataWarning();

    public abstract void startApkDownload();

    public abstract void setupGuideViews();

    public abstract void refreshUi();

    public abstract void refreshView();


    public abstract void init();

    public abstract void resetButton();

    public abstract void onWebReturned();

    /**
     * 读取传递过来的试玩appinfo对象
     */
    public final void readTaskItem() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A firstFlag already set by the caller means the app is installed, so downloaded is set
        // as well.
        trialTaskItem = (SerializableFlags) intent.getSerializableExtra("trial_task_item");
        intent.getStringExtra("spread_id");
        if (trialTaskItem == null) {
            trialTaskItem = new SerializableFlags();
        }
        if (trialTaskItem.firstFlag) {
            downloaded = true;
        }

    }

    /**
     * 检查网络与应用安装状态后执行任务
     */
    public final void startDownload() {
        // Only one start may run at a time: picking is set below and cleared on the no-network
        // path, so a call made meanwhile only shows a toast.
        if (picking) {
            ToastUtils.showResId(R.string.picking_up_try_again_later);
            return;
        }
        // The button is disabled before the checks; the no-network branch enables it again through
        // the callback.
        downloadButton.setEnabled(false);
        picking = true;
        onDownloadStart();
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showText(AppGlobals.application.getString(R.string.err_no_network));
            DownloadController.DownloadCallback callback = downloader.callback;
            if (callback != null) {
                callback.onStartFailed();
                // The callback is cast back to this activity type, which matches the this that
                // onPrivacyAccepted assigns.
                BaseRedEnvelopeTaskActivity activity = (BaseRedEnvelopeTaskActivity) downloader.callback;
                activity.picking = false;
                activity.downloadButton.setEnabled(true);
                activity.resetButton();
            }
        } else {
            // The task goes on only if the trial app is installed; otherwise state returns to 1 if
            // idle and the start is reported as failed.
            boolean installed = PackageUtils.isPackageInstalled(downloader.taskItem.getPkgName());
            if (!installed) {
                ToastUtils.showText(AppGlobals.application.getString(R.string.app_is_not_installed));
                DownloadController.DownloadCallback callback = downloader.callback;
                if (callback != null) {
                    ((BaseRedEnvelopeTaskActivity) callback).resetIfIdle();
                    downloader.callback.onStartFailed();
                }
            } else {
                // Online and installed: a DownloadRunnable that wraps the controller is passed to
                // UiThreads.execute.
                UiThreads.execute(new DownloadRunnable(downloader));
            }
        }
    }

    public final void resetIfIdle() {
        // Once destroyed, or while busy, nothing changes; otherwise the installed and started
        // flags are cleared and state goes back to 1.
        if (!destroyed && !busy) {
            trialTaskItem.firstFlag = false;
            trialTaskItem.secondFlag = false;
            setStatus(1);
        }
    }

    /**
     * Every status change passes through here so that refreshUi sees it; entering 3 sets
     * secondFlag, which lets onPrivacyAccepted restore state 3 after recreation.
     */
    public final void setStatus(int status) {
        this.status = status;
        if (status == 3) {
            trialTaskItem.secondFlag = true;
        }
        refreshUi();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 2001, a true result_code_kay extra sets state 2 and clicks, so onClick runs
        // case 2 at once; request 2002 is handed to the subclass.
        if (requestCode == 2001) {
            if (data != null && data.getBooleanExtra("result_code_kay", false)) {
                Logger.log("red_envelope_log", "可以领取奖励");
                downloadButton.setOnClickListener(this);
                setStatus(2);
                downloadButton.performClick();
            } else {
                Logger.log("red_envelope_log", "看网页 未完成");
            }
        } else if (requestCode == 2002) {
            onWebReturned();
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View view) {
        // Clicks that AdExtra.isFastClick flags as too quick are dropped.
        if (AdExtra.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.btn_trial_task_download) {
            switch (status) {
                case 1:
                    // 先判断本地是否有apk文件
                    boolean installing = false;
                    if (downloaded) {
                        // A local file is reused only once downloaded is set; it is expected at
                        // getApkDir()/<pkgName>.apk, for example com.example.game.apk.
                        File apkFile = new File(getApkDir(), downloader.taskItem.getPkgName() + ".apk");
                        String apkPath = apkFile.getAbsolutePath();
                        if (apkFile.exists()) {
                            installing = true;
                            String pkgName = downloader.taskItem.getPkgName();
                            boolean success;
                            if (TextUtils.isEmpty(pkgName)) {
                                Logger.log("installPackage", apkPath);
                                // With an empty package name the installer gets null rather than
                                // an empty string.
                                success = ApkInstaller.installApk(apkPath, null, true);
                            } else {
                                success = ApkInstaller.installApk(apkPath, pkgName, true);
                            }
                            DownloadController.DownloadCallback callback = downloader.callback;
                            if (callback != null) {
                                callback.onInstallLaunched();
                            }
                            // A failed install deletes the APK, so the next click downloads it
                            // again instead of reusing the broken file.
                            if (!success) {
                                ToastUtils.showResId(R.string.apk_file_error);
                                if (!TextUtils.isEmpty(apkPath)) {
                                    AppGlobals.delete(new File(apkPath));
                                }
                            }
                        }
                    }
                    // With no file to reuse: offline shows an error, Wi-Fi starts the download,
                    // and other connections go to the subclass's mobile-data warning.
                    if (!installing) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.showResId(R.string.err_no_network);
                        } else if (NetworkUtils.isWifi()) {
                            if (!TextUtils.isEmpty(trialTaskItem.getDlUrl())) {
                                // Set only when a download URL exists, so a later click in state 1
                                // looks for the local APK.
                                downloaded = true;
                            }
                            if (trialTaskItem != null) {
                                Analytics.Holder.INSTANCE.logEvent("开始下载apk");
                            }
                            startApkDownload();
                        } else {
                            showMobileDataWarning();
                        }
                    }
                    // Runs on every case-1 path, including install and offline.
                    onTaskActionDone();
                    break;
                case 2:
                    // frameActivity is assigned in onPrivacyAccepted.
                    downloader.start(frameActivity);
                    break;
                case 3:
                    startDownload();
                    break;
                default:
                    break;
            }
        }
    }

    @CallSuper
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The callback is cleared so the controller no longer reaches this activity; the receiver
        // registered in onPrivacyAccepted is removed here.
        downloader.callback = null;
        unregisterReceiver(packageReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Installation is checked on each resume, since the app may be installed or removed
        // outside this screen.
        trialTaskItem.firstFlag = PackageUtils.hasInstalledPackage(AppGlobals.application, downloader.taskItem.getPkgName());
        if (trialTaskItem.firstFlag && !trialTaskItem.thirdFlag) {
            Analytics.Holder.INSTANCE.logEvent("apk安装完成");
            trialTaskItem.thirdFlag = true;
        }
        if (!trialTaskItem.firstFlag) { // 需要被重置的已下载状态
            setStatus(1);
        }
        // After a download, an installed app moves state 1 to 2; in state 2 with taskStarted it
        // moves to 3, and the click then runs startDownload.
        if (downloaded && trialTaskItem.firstFlag) {
            if (status == 1) {
                setStatus(2);
            } else if (status == 2) {
                if (downloader.taskStarted) {
                    // 自动开始
                    setStatus(3);
                    downloadButton.performClick();
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Read back in onPrivacyAccepted under the same keys.
        outState.putSerializable("state_trial_task_item", trialTaskItem);
        outState.putBoolean("state_downloaded", downloaded);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        // onClick case 2 passes frameActivity to the downloader.
        frameActivity = this;
        setContentView(R.layout.activity_red_envelope_task);
        // A fresh launch reads the intent; on recreation the saved item is restored, and the
        // intent is read instead if the saved value is missing or of another type.
        if (savedInstanceState == null) {
            readTaskItem();
        } else {
            Serializable serializable = savedInstanceState.getSerializable("state_trial_task_item");
            downloaded = savedInstanceState.getBoolean("state_downloaded", false);
            savedInstanceState.getString("state_current_action", "");
            if (serializable instanceof SerializableFlags) {
                trialTaskItem = (SerializableFlags) serializable;
                if (trialTaskItem.firstFlag) {
                    downloaded = true;
                }
                // 恢复之前的内存数据
                downloader.taskItem = trialTaskItem;
                downloader.callback = this;
            } else {
                readTaskItem();
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Without the package scheme, package-added and package-removed broadcasts do not match
        // this filter.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        ConstraintLayout rootView = findViewById(R.id.root_view);
        naviBar = findViewById(R.id.nb_trial_task_guide);
        LinearLayout guideOne = findViewById(R.id.ll_trial_task_guide_one);
        LinearLayout guideTwo = findViewById(R.id.ll_trial_task_guide_two);
        LinearLayout guideThree = findViewById(R.id.ll_trial_task_guide_three);
        downloadButton = findViewById(R.id.btn_trial_task_download);
        TextView tvGuideOne = findViewById(R.id.tv_trial_task_guide_one);
        TextView tvGuideTwo = findViewById(R.id.tv_trial_task_guide_two);
        TextView tvGuideThree = findViewById(R.id.tv_trial_task_guide_three);
        ImageView ivGuideOne = findViewById(R.id.iv_guide_one);
        ImageView ivGuideTwo = findViewById(R.id.iv_guide_two);
        ImageView ivGuideThree = findViewById(R.id.iv_guide_three);
        downloadButton.setOnClickListener(this);
        naviBar.setTitle(getString(R.string.red_envelope_venue));
        setupGuideViews();
        // The start state comes from the flags: started gives 3, installed gives 2, otherwise 1.
        // refreshUi therefore runs before init.
        if (trialTaskItem.secondFlag) {
            setStatus(3);
        } else if (trialTaskItem.firstFlag) {
            setStatus(2);
        } else {
            setStatus(1);
        }
        naviBar.setListener(new GuideListener(this));
        init();
        // onClick, onResume and startDownload dereference downloader.taskItem and callback, so
        // they rely on these assignments.
        downloader.taskItem = trialTaskItem;
        downloader.callback = this;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
