/*
 * Runs app downloads with at most two active at once, resuming from a temp file through HTTP Range
 * requests. submit either starts a DownloadTask on the two-thread pool or appends the item to
 * pendingQueue with status 5. The worker reports start, progress, errors and completion to the
 * task's listeners. TaskCallback, which is always attached, turns those events into status and
 * progress on the DownloadItem, removes the finished key from tasks, and starts the next queued
 * item. The tasks map therefore acts as the slot counter that both submit and the callbacks depend
 * on.
 */
package download2;

import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import app.concurrent.ThreadPools;
import app.concurrent.UiThreads;

import logging.Logger;

import download.DownloadItem;
import download.DownloadTask;
import download.DownloadTask.Listener2;

import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import app.core.AppGlobals;

public abstract class DownloadManager2 {

    /**
     * 下载任务
     */
    public static final class DownloadRunnable implements Runnable {
        public final DownloadTask task;

        public DownloadRunnable(DownloadTask task) {
            this.task = task;
        }

        @Override
        public final void run() {
            // The worker downloads into tempPath and moves the result to item.filePath only after
            // the whole body has been written.
            DownloadTask dt = this.task;
            File file = new File(dt.item.filePath);
            File tempFile = new File(dt.tempPath);
            // 目标文件已存在且与临时文件一致，直接完成
            if (file.exists() && (!tempFile.exists() || file.length() == tempFile.length())) {
                // An existing final file counts as complete when there is no temp file or the temp
                // file has the same length, so nothing is requested from the server.
                dt.notifyDone();
                dt.finish();
                return;
            }
            long length;
            // A leftover temp file sets the resume offset, e.g. 1000 bytes on disk leads to a
            // request for "bytes=1000-".
            if (tempFile.exists()) {
                length = tempFile.length();
            } else {
                AppGlobals.mkdirs(tempFile.getParent());
                try {
                    Logger.debug("FlashGet", "created:  dest  :: " + tempFile.createNewFile() + "  " + tempFile);
                    length = 0L;
                } catch (IOException e) {
                    // When the temp file cannot be created, listeners get onError without ever
                    // receiving onStart.
                    for (Listener2 listener : dt.listeners) {
                        listener.onError(e);
                    }
                    dt.finish();
                    return;
                }
            }
            for (Listener2 listener : dt.listeners) {
                listener.onStart();
            }
            for (Listener2 listener : dt.listeners) {
                listener.onProgress(0.0F);
            }
            // 断点续传
            String range = String.format("bytes=%s-", Long.valueOf(length));
            try {
                Request request = new Request.Builder().url(dt.item.url).get().header("Range", range).build();
                Response response = DownloadTask.client.newCall(request).execute();
                int code = response.code();
                // An empty default means a missing Content-Length is later treated as an unknown
                // total.
                String totalLength = response.header("Content-Length", "");
                Logger.debug("FlashGet", "status code : " + code + " totalLength:" + totalLength + " len:" + length);
                // A 200 reply carries the whole file, so the offset drops back to 0 and the sink
                // below truncates instead of appending.
                if (code == 200) {
                    // The server ignored the Range header and sends the whole file from the start.
                    length = 0L;
                }
                if (code >= 400) {
                    // 请求范围无效时，检查临时文件是否已经完整
                    if (code == 416 && length > 0L) {
                        // A 416 with bytes already on disk may mean the temp file is already
                        // complete, so a plain GET without Range is sent only to read the full
                        // length.
                        Request retryRequest = new Request.Builder().url(dt.item.url).get().build();
                        String retryLength = DownloadTask.client.newCall(retryRequest).execute().header("Content-Length", "");
                        Logger.debug("FlashGet", "416 retry status code :  totalLength:" + retryLength + " len:" + length);
                        // If the length header is empty, Integer.valueOf throws
                        // NumberFormatException, which the outer catch reports through onError.
                        if (length == Integer.valueOf(retryLength).intValue()) {
                            dt.moveFile(file, tempFile);
                            dt.notifyDone();
                            dt.finish();
                            return;
                        }
                    }
                    // Every other status of 400 or above ends here and reaches listeners through
                    // the catch below.
                    throw new RuntimeException("");
                }
                int total;
                if (!TextUtils.isEmpty(totalLength)) {
                    // On a partial reply, Content-Length covers only the remaining bytes, so the
                    // offset is added back: 4000 remaining plus 1000 on disk gives 5000. A zero
                    // length stays 0 and is treated as unknown.
                    total = Integer.parseInt(totalLength);
                    if (total != 0) {
                        total = (int) (total + length);
                    }
                } else {
                    total = 0;
                }
                // 总长度未知时按已下载长度加 5120 估算进度
                for (Listener2 listener : dt.listeners) {
                    // With a known total, 1000 of 5000 reports 20%. With an unknown total, the
                    // divisor is the byte count plus 5120, so 1000 bytes reports about 16.3% and
                    // never reaches 100.
                    listener.onProgress(length * 100.0F / (total == 0 ? 5120L + length : total));
                }
                InputStream stream = response.body().byteStream();
                // Appends on a partial reply so resumed bytes follow the ones already on disk; a
                // full reply overwrites.
                BufferedSink sink = Okio.buffer(code == 200 ? Okio.sink(tempFile) : Okio.appendingSink(tempFile));
                byte[] buffer = new byte[16384];
                // paused is checked only after each 16 KiB chunk is written, so a cancel takes
                // effect after the current read.
                do {
                    int read = stream.read(buffer);
                    // At end of stream, the sink is flushed and closed before moveFile so the
                    // final file receives every byte.
                    if (read == -1) {
                        stream.close();
                        sink.flush();
                        sink.close();
                        dt.moveFile(file, tempFile);
                        dt.notifyDone();
                        return;
                    }
                    // Deleting the temp file from outside aborts the download with an error
                    // instead of writing into a recreated file.
                    if (!tempFile.exists()) {
                        throw new RuntimeException("download file was removed");
                    }
                    sink.write(buffer, 0, read);
                    length += (long) read;
                    for (Listener2 listener : dt.listeners) {
                        float scaled = length * 100.0F;
                        long divisor;
                        if (total == 0) {
                            divisor = length + 5120L;
                        } else {
                            divisor = total;
                        }
                        listener.onProgress(scaled / divisor);
                    }
                } while (!dt.paused);
                // 下载被中止
                RuntimeException error = dt.cellularWarning
                        ? new DownloadTask.CellularWarningException()
                        : dt.cancelled ? new DownloadTask.FileRemovedException() : new DownloadTask.AbortedException();
                // cellularWarning takes precedence over cancelled, and otherwise a pause becomes
                // AbortedException. Cleanup failures are only logged, so listeners are still told.
                // The temp file is deleted only on cancel, which keeps a paused download
                // resumable.
                try {
                    stream.close();
                    sink.flush();
                    sink.close();
                    if (dt.cancelled) {
                        AppGlobals.deleteFile(tempFile);
                    }
                } catch (Throwable e1) {
                    Logger.log(Logger.Level.ERROR, null, "FlashGet", e1);
                }
                for (Listener2 listener : dt.listeners) {
                    listener.onError(error);
                }
            } catch (Exception e) {
                for (Listener2 listener : dt.listeners) {
                    listener.onError(e);
                }
            } finally {
                // finish runs on every exit from the try block, including the early returns after
                // completion.
                dt.finish();
            }
        }
    }

    /**
     * 下载任务回调
     */
    public final class TaskCallback implements Listener2 {
        /**
         * The status values set here are 1 while downloading, 3 when done, 2 for a pause or
         * cellular warning, 0 for a removed file and -1 for any other error.
         */
        public final DownloadItem task;

        public TaskCallback(DownloadItem task) {
            this.task = task;
        }

        @Override
        public final void onStart() {
            // 状态变更为 downloading
            task.status = 1;
            task.progress = 0;
            onTaskUpdated(task);
        }

        @Override
        public final void onProgress(float progress) {
            task.status = 1;
            task.progress = progress;
            onTaskUpdated(task);
        }

        @Override
        public final void onError(Throwable e) {
            Logger.error("DownloadMgr", e);
            // The exception type chosen by the worker decides the final status, so new stop
            // reasons need a branch here.
            if (e instanceof DownloadTask.AbortedException) {
                // 暂停
                task.status = 2;
            } else if (e instanceof DownloadTask.FileRemovedException) {
                task.status = 0;
            } else if (e instanceof DownloadTask.CellularWarningException) {
                task.status = 2;
            } else {
                // 错误
                task.status = -1;
            }
            // The slot is freed only once the worker has stopped, whatever the reason.
            tasks.remove(task.packageName);

            // 提示错误信息
            if (task.showMessage) {
                // 排除手动暂停此时不弹错误信息
                if (!(e instanceof DownloadTask.AbortedException) && !(e instanceof DownloadTask.FileRemovedException)) {
                    // Toasts are posted to the UI thread because these callbacks run on a pool
                    // thread. Pauses and removals stay silent, while cellular warnings and real
                    // errors are shown.
                    UiThreads.runOnUiThread(new DownloadErrorToast(e));
                }
            }

            // 更新任务
            onTaskUpdated(task);
            // 尝试下个
            startNextPending();
        }

        @Override
        public final void onDone2() {
            task.status = 3;
            task.progress = 100;
            onTaskUpdated(task);
            // The key is removed after the done update so the slot is freed before the next queued
            // item is submitted.
            tasks.remove(task.packageName);
            // 运行下一个任务
            startNextPending();
        }

        @SuppressWarnings("unchecked")
        public final void startNextPending() {
            // 运行下一个排队的任务
            try {
                // Queued items start in FIFO order, one per finished or failed task. Errors are
                // logged so a failing submit cannot break the callback chain.
                if (!pendingQueue.isEmpty()) {
                    Pair<DownloadItem, Listener2> next = pendingQueue.remove(0);
                    submit(next.first, next.second);
                }
            } catch (Throwable e) {
                Logger.error("DownloadMgr", e);
            }
        }
    }

    /**
     * Called from download pool threads through TaskCallback, and from the submitting thread when
     * an item is queued.
     */
    public abstract void onTaskUpdated(DownloadItem task);

    /**
     * Two pool threads match the cap of two entries that submit enforces on tasks.
     */
    public final ThreadPoolExecutor pool = ThreadPools.createPool(2, 2, "DownloadPool");
    public final ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>(2);
    //key下载的item value下载监听listener
    public final CopyOnWriteArrayList<Pair<DownloadItem, Listener2>> pendingQueue = new CopyOnWriteArrayList<>();

    /**
     * Only active downloads can be stopped: a queued item returns false and stays in pendingQueue.
     * Setting paused makes the worker stop after its current chunk and report AbortedException,
     * unless cancelled or cellularWarning was set elsewhere.
     */
    public final synchronized boolean cancel(DownloadItem task) {
        DownloadTask dt = tasks.get(task.packageName);
        if (dt == null) {
            return false;
        }
        dt.paused = true;
        return true;
    }


    @SuppressWarnings("unchecked")
    public final synchronized boolean submit(DownloadItem task, Listener2 listener) {
        // Duplicates are detected by package name, so a second submit for an app that is running
        // or queued returns false.
        if (null == task || tasks.containsKey(task.packageName)) {
            return false;
        }

        // 排队任务中存在
        for (Pair<DownloadItem, Listener2> pair : pendingQueue) {
            if (TextUtils.equals(pair.first.packageName, task.packageName)) {
                return false;
            }
        }

        // 尝试下载，或者等待
        if (tasks.size() < 2) {
            DownloadTask dt = new DownloadTask(task);
            dt.addListener(new TaskCallback(task));
            if (null != listener) {
                dt.addListener(listener);
            }
            // The entry is stored before the worker starts, so the worker's completion or error
            // callback always finds a key to remove.
            tasks.put(task.packageName, dt);
            pool.execute(new DownloadRunnable(dt));
        } else {
            // 加入等待队列
            pendingQueue.add(new Pair<>(task, listener));

            // 变更下载状态
            task.status = 5;
            // Queued items are published with status 5 right away so observers can show them as
            // waiting.
            onTaskUpdated(task);
        }
        // true means the item was either started or queued, not that its download has begun.
        return true;
    }
}
