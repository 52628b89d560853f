package com.talrobex.function.download.mgr;

import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import download.ApkItem;
import download.DownloadItem;
import download.DownloadTask;
import download2.DownloadManager2;

/**
 * The app's APK downloads: the list of known packages (apkItems) on top of the OkHttp download
 * queue, the listeners of the download pages, and the package check once a download is done.
 */
public final class ApkDownloadMgr extends DownloadManager2 {

    /** A download page, told of each state change of an item. */
    public interface DownloadListener2 {
        void onDownloadStateChanged(ApkItem task);
    }

    private static volatile ApkDownloadMgr instance;

    public final CopyOnWriteArrayList<ApkItem> apkItems = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<DownloadListener2> listeners = new CopyOnWriteArrayList<>();

    public static ApkDownloadMgr getInstance() {
        if (instance == null) {
            synchronized (ApkDownloadMgr.class) {
                if (instance == null) {
                    instance = new ApkDownloadMgr();
                }
            }
        }
        return instance;
    }

    /** The known item of this package, or null. */
    public ApkItem getTask(String packageName) {
        for (ApkItem item : apkItems) {
            if (TextUtils.equals(item.packageName, packageName)) {
                return item;
            }
        }
        return null;
    }

    public ApkItem findApk(String packageName) {
        return getTask(packageName);
    }

    /** Starts (or resumes, from the kept temp file) the item's download; it joins the list. */
    public boolean download(ApkItem item, DownloadTask.Listener2 listener) {
        if (!apkItems.contains(item)) {
            apkItems.add(item);
        }
        item.reportStatus(0);
        return submit(item, listener);
    }

    public boolean startDownload(ApkItem item) {
        return download(item, null);
    }

    /** Stops the item's download after its current chunk; the temp file is kept for a resume. */
    public boolean pause(ApkItem item) {
        return cancel(item);
    }

    public boolean pauseDownload(ApkItem item) {
        return pause(item);
    }

    /** Drops the item: its download stops and its file goes. */
    public void deleteTask(ApkItem item) {
        cancel(item);
        apkItems.remove(item);
        item.deleteFile();
    }

    public void notifyChanged(ApkItem item) {
        for (DownloadListener2 listener : listeners) {
            listener.onDownloadStateChanged(item);
        }
    }

    @Override
    public void onTaskUpdated(DownloadItem task) {
        if (!(task instanceof ApkItem)) {
            return;
        }
        ApkItem item = (ApkItem) task;
        if (item.status == 3) {
            // A finished download is checked (signature and package) before it is offered.
            item.downloaded = true;
            item.reportStatus(3);
            item.checkMd5();
        }
        notifyChanged(item);
    }
}
