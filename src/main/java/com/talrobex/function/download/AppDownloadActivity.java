package com.talrobex.function.download;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talrobex.function.R;

/**
 * The app's download list: every APK download of the app, with pause, resume, install and open.
 */
public class AppDownloadActivity extends BaseAppDownloadActivity {

    @Override
    public void bindViews() {
    }

    @Override
    public void saveState() {
    }

    @Override
    public void registerListeners() {
    }

    /** Asks before a download over mobile data; yes starts the waiting task. */
    @Override
    public void showMobileDataDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_download_title)
                .setMessage(R.string.app_download_not_wifi)
                .setPositiveButton(R.string.app_download_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (pendingTask != null) {
                            downloadMgr.download(pendingTask, new DownloadCallback(AppDownloadActivity.this));
                            pendingTask = null;
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void loadData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongPress() {
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }
}
