/*
 * Holds per-download state for one DownloadItem: the temporary path, which is the item's filePath
 * plus ".tmp", a listener list that starts with a logging listener, volatile flags for pause,
 * cancel, start and cellular warnings, and runtime exceptions that signal an abort, a removed file
 * or a cellular warning. It also provides a file move helper and calls to notify listeners, finish
 * and reset.
 */
package download;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

import app.core.AppGlobals;

import logging.Logger;

public final class DownloadTask {
    /**
     * 用户中止下载
     */
    public static final class AbortedException extends RuntimeException {
        public AbortedException() {
            super("download was aborted by user");
        }
    }

    /**
     * 文件被删除了
     */
    public static final class FileRemovedException extends RuntimeException {
        public FileRemovedException() {
            super("download file was removed");
        }
    }

    /**
     * 使用移动网络下载的警告
     */
    public static final class CellularWarningException extends RuntimeException {
        public CellularWarningException() {
            super("warning use cellular download ");
        }
    }

    public interface Listener2 {
        void onProgress(float progress);

        void onDone2();

        void onError(Throwable throwable);

        void onStart();
    }

    /**
     * One OkHttpClient shared by every task.
     */
    public static OkHttpClient client = new OkHttpClient();
    public final DownloadItem item;
    public final String tempPath;
    public Listener2 defaultListener = new Listener2() {
        @Override
        public void onDone2() {
            Logger.debug("FlashGet", "onDone() called " + item.packageName);
        }

        @Override
        public void onError(Throwable e) {
            Logger.debug("FlashGet", "onError() called with: e = [" + Log.getStackTraceString(e) + "]" + item.packageName);
        }

        @Override
        public void onStart() {
            Logger.debug("FlashGet", "onStart() called " + item.packageName);
        }

        @Override
        public void onProgress(float progress) {

        }

    };
    /**
     * Copy-on-write, so notifyDone iterates a snapshot while listeners are added concurrently; the
     * default listener is always the first one.
     */
    public CopyOnWriteArrayList<Listener2> listeners = new CopyOnWriteArrayList<>(Arrays.asList(defaultListener));
    public volatile boolean paused = false;
    public volatile boolean cancelled = false;
    public volatile boolean started = false;
    /** Set with paused when the download stops because only mobile data is left. */
    public volatile boolean cellularWarning = false;


    public DownloadTask(final DownloadItem item) {
        this.item = item;
        this.tempPath = item.filePath + ".tmp";
    }

    /**
     * Copies src into dest in 8 KB chunks and closes both streams; src is deleted only after the
     * copy completes, because an IOException skips the delete.
     */
    public void moveFile(File dest, File src) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dest);

        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } finally {
            AppGlobals.closeQuietly(in);
            AppGlobals.closeQuietly(out);
        }
        src.delete();
    }

    // 通知所有监听下载结束
    public void notifyDone() {
        for (Listener2 listener : listeners) {
            listener.onDone2();
        }
    }


    /**
     * Called once the worker has left the task, whatever the outcome.
     */
    public void finish() {
        started = false;
    }

    /**
     * Clears only paused and cancelled; started and cellularWarning keep their values.
     */
    public void reset() {
        paused = false;
        cancelled = false;
    }

    /**
     * 添加监听
     */
    public boolean addListener(Listener2 listener) {
        // Duplicates are allowed, so the same listener added twice is called twice.
        return listeners.add(listener);
    }
}
