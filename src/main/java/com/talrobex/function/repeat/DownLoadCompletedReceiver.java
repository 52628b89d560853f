/*
 * Maps a finished DownloadManager download back to its local file path and hands APK files to the
 * QuariDorManager singleton for installation. A path must already sit in downloadPaths under its
 * download id when the completion broadcast arrives; an unknown id looks up null and is ignored.
 */
package com.talrobex.function.repeat;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.quaridor.QuariDorManager;

import java.util.HashMap;

import logging.Logger;

public class DownLoadCompletedReceiver extends BroadcastReceiver {
    /**
     * Maps a download id to a local file path; nothing in this class adds entries.
     */
    public HashMap<Long, String> downloadPaths = new HashMap<>(3);

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Stays -1 if the extra is missing or reading it throws, so the lookup then finds no path
        // unless -1 was stored.
        long id = -1;
        try {
            // 可能出现空指针异常
            id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        } catch (Exception ignored) {
        }
        String fullPath = downloadPaths.get(id);
        Logger.debug("app_repeat_install","收到广播 文件路径: " + fullPath);

        // Only paths ending in lower-case .apk are passed on; the suffix check is case-sensitive.
        if (fullPath != null && fullPath.endsWith(".apk")) {
            //下载好了，交给安装管理器
            QuariDorManager.SingletonHolder.instance.addApk(fullPath);
        }
    }
}
