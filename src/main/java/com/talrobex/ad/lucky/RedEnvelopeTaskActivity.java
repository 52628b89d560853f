package com.talrobex.ad.lucky;

import com.talrobex.ad.R;
import com.talrobex.function.download.mgr.ApkDownloadMgr;

import java.io.File;

import app.concurrent.UiThreads;
import app.toast.ToastUtils;
import app.util.ApkInstaller;
import download.DownloadItem;
import download.DownloadTask;
import logging.Logger;
import storage.StorageManager;

/**
 * The red-envelope hall's trial task: download and install the app (status 1), open it (2), then
 * claim the red envelope (3; 4 once claimed).
 */
public final class RedEnvelopeTaskActivity extends BaseRedEnvelopeTaskActivity {

    @Override
    public void onTaskStart() {
        Logger.log("red_envelope_log", "task start, status ", status);
    }

    @Override
    public void onTaskActionDone() {
        refreshView();
    }

    @Override
    public File getApkDir() {
        return new File(StorageManager.getInstance().getDownloadDir());
    }

    @Override
    public void onDownloadStart() {
        downloadButton.setText(R.string.trial_task_picking);
    }

    @Override
    public void showMobileDataWarning() {
        ToastUtils.showResId(R.string.trial_task_mobile_data);
    }

    @Override
    public void startApkDownload() {
        final String pkgName = trialTaskItem.getPkgName();
        final String apkPath = new File(getApkDir(), pkgName + ".apk").getAbsolutePath();
        busy = true;
        downloadButton.setEnabled(false);
        ApkDownloadMgr.getInstance().submit(new DownloadItem(pkgName, pkgName, trialTaskItem.getDlUrl(), apkPath), new DownloadTask.Listener2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(final float progress) {
                UiThreads.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadButton.setText(getString(R.string.trial_task_downloading, (int) progress));
                    }
                });
            }

            @Override
            public void onDone2() {
                UiThreads.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                        resetButton();
                        if (ApkInstaller.installApk(apkPath, pkgName, true)) {
                            onInstallLaunched();
                        } else {
                            ToastUtils.showResId(R.string.apk_file_error);
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                UiThreads.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                        resetButton();
                    }
                });
            }
        });
    }

    @Override
    public void setupGuideViews() {
        findViewById(R.id.ll_trial_task_guide_one).setOnClickListener(taskClickListener);
        findViewById(R.id.ll_trial_task_guide_two).setOnClickListener(taskClickListener);
        findViewById(R.id.ll_trial_task_guide_three).setOnClickListener(taskClickListener);
    }

    @Override
    public void refreshUi() {
        int[] texts = {R.string.trial_task_download, R.string.trial_task_open, R.string.trial_task_pick, R.string.trial_task_picked};
        downloadButton.setText(texts[status - 1]);
        downloadButton.setEnabled(!busy && !picking && status != 4);
    }

    @Override
    public void refreshView() {
        refreshUi();
    }

    @Override
    public void init() {
    }

    @Override
    public void resetButton() {
        refreshUi();
    }

    @Override
    public void onWebReturned() {
        refreshUi();
    }

    @Override
    public void onStartFailed() {
        picking = false;
        refreshUi();
    }

    @Override
    public void onInstallLaunched() {
        Logger.log("red_envelope_log", "install launched ", trialTaskItem.getPkgName());
    }

    @Override
    public void onRewardPicked() {
        picking = false;
        setStatus(4);
    }
}
