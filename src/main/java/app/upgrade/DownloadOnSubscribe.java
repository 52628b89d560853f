/*
 * Downloads the update APK to the dialog's apkPath inside a Flowable subscription, and reports
 * status codes through the emitter: 0 for each progress tick, 1 at end of stream, -1 on failure
 * and -2 when storage is short. DownloadStatusConsumer turns these codes into UI actions. The read
 * loop runs until DownloadDialog.isActive reports true; the cancel listener and the storage check
 * set the dialog's active field to true under its lock.
 */
package app.upgrade;

import com.talrobex.function.upgrade.view.DownloadDialog;

import app.server.ServerHttpClient;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

import logging.Logger;

public final class DownloadOnSubscribe implements FlowableOnSubscribe<Integer> {
    public final DownloadDialog dialog;

    public DownloadOnSubscribe(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
        InputStream in = null;
        FileOutputStream out = null;
        File file = null;

        try {
            final DownloadDialog downloadDialog = dialog;
            downloadDialog.downloadSucceeded = false;
            // Both flags are reset before the request, so each run starts fresh after an earlier
            // cancel or failure.
            downloadDialog.active = false;

            // The call blocks, because UpdateConfirmClickListener subscribes on the io scheduler.
            Request request = new Request.Builder().url(dialog.title).get().build();
            Response response = ServerHttpClient.getClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }

            long maxSize;
            file = new File(dialog.apkPath);
            if (dialog.ready && file.exists()) {
                file.delete();
            }
            in = response.body().byteStream();
            maxSize = response.body().contentLength();

            // 下载前先检查可用空间
            if (!dialog.hasEnoughStorage(maxSize)) {
                final DownloadDialog downloadDialog2 = dialog;
                synchronized (downloadDialog2) {
                    downloadDialog2.active = true;
                }
                emitter.onNext(-2);//存储空间不足
                emitter.onComplete();
                return;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int downBytes = 0;
            int bytesRead;
            while (!DownloadDialog.isActive(dialog)) {
                bytesRead = in.read(buffer);
                downBytes += bytesRead;
                // Progress is a percentage of the reported content length, e.g. 512000 of 1024000
                // bytes gives 50.
                dialog.progress = (int) (100 * ((float) downBytes / maxSize));
                emitter.onNext(0);
                // A read of zero or fewer bytes is taken as the end of the stream, and completion
                // is reported with 1.
                if (bytesRead > 0) {
                    out.write(buffer, 0, bytesRead);
                } else {
                    emitter.onNext(1);
                    break;
                }
            }
        } catch (Throwable e) {
            Logger.logThrowable("DownloadDialog", e);
            // A failure whose message reports a full disk is sent as -2 rather than the generic
            // -1.
            if (e instanceof IOException && e.getMessage() != null && e.getMessage().contains("No space left on device")) {
                emitter.onNext(-2);//存储空间不足
            } else {
                emitter.onNext(-1);
            }
        } finally {
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When the run ends with isActive reporting true, such as after a cancel, the file is
            // deleted so no partial APK is left.
            if (DownloadDialog.isActive(dialog) && file != null && file.exists()) {
                file.delete();
            }
            emitter.onComplete();
        }
    }
}
