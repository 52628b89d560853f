/*
 * Progress dialog for downloading an app update APK into UpdateConfig's cache directory. The
 * constructor inflates the progress layout, stores the target package name and builds apkPath from
 * the cache directory and the given file name. setProgress then drives the bar and the percentage
 * text. setupViews fills the message with the app name and registers packageReceiver, which
 * deletes the cached APK once the system reports that package as added or replaced.
 * hasEnoughStorage compares a download size with free cache space. The key and error handlers read
 * its cancelable, callback and downloadSucceeded fields.
 */
package com.talrobex.function.upgrade.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrobex.function.R;

import app.update.UpdateConfig;

import io.reactivex.disposables.Disposable;

import java.io.File;

import dialog.BaseDialog;
import app.toast.ToastUtils;
import app.core.AppGlobals;
import app.util.StorageUtil;
import logging.Logger;

public final class DownloadDialog extends BaseDialog {

    /**
     * Read by DownloadErrorHandler to decide whether a failure toast is shown.
     */
    public boolean downloadSucceeded;
    public Button leftButton;
    public Button rightButton;
    public Disposable subscription;

    public static final int LEFT_BUTTON_ID;
    public static final int RIGHT_BUTTON_ID;


    public boolean active;

    public String title;

    public int progress;

    public String packageName;

    public boolean ready;

    public TextView descView;

    public ProgressBar progressBar;

    public Context context;

    public boolean visibleFlag;

    /**
     * Checked by DownloadKeyHandler. When false, the handler consumes the key instead of
     * cancelling.
     */
    public boolean cancelable;

    public boolean dismissible;

    public DismissCallback callback;

    public String apkPath;


    /**
     * Title calls are ignored; the title is only kept in the title field.
     */
    @Override
    public final void setTitle(CharSequence title) {
    }

    @Override
    public final void setTitle(int titleId) {
    }

    public DownloadDialog(Context context, String title, String packageName, String apkName, DismissCallback listener) {
        super(context, R.style.common_dialog);
        downloadSucceeded = false;
        progressBar = null;
        cancelable = true;
        dismissible = true;
        active = true;
        // Created for every dialog, but it receives nothing until registerPackageReceiver runs.
        packageReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals("android.intent.action.PACKAGE_ADDED", action)
                        || TextUtils.equals("android.intent.action.PACKAGE_REPLACED", action)) {
                    Uri data = intent.getData();
                    // Package broadcasts carry a package: URI whose scheme-specific part is the
                    // package name, e.g. package:com.example.app gives com.example.app.
                    String packageName = data != null ? data.getSchemeSpecificPart() : "";
                    // Deletes the file only for the dialog's own package, and only when apkPath is
                    // non-empty.
                    if (TextUtils.equals(packageName, DownloadDialog.this.packageName) && !TextUtils.isEmpty(apkPath)) {
                        File apkFile = new File(apkPath);
                        AppGlobals.deleteFile(apkFile);
                        ToastUtils.showResId(R.string.removed_useless_installation_package);
                    }
                }
            }
        };
        this.context = context;
        setContentView(R.layout.dialog_with_progressbar);
        descView = findViewById(R.id.progress_desc);
        // Runs before progressBar is looked up, so at this point only the text is set, to 0%.
        setProgress(0);
        this.context = context;
        TextView msgView = (TextView) findViewById(R.id.dialog_factory_msg);
        leftButton = (Button) findViewById(LEFT_BUTTON_ID);
        rightButton = (Button) findViewById(RIGHT_BUTTON_ID);
        updateBackgroundColor();
        progressBar = (ProgressBar) findViewById(R.id.downloadprogress);
        setCanceledOnTouchOutside(false);
        this.title = title;
        this.packageName = packageName;
        ready = true;
        visibleFlag = true;
        callback = listener;
        // An apkName of update.apk resolves to that file name inside the cache directory, as an
        // absolute path.
        apkPath = new File(UpdateConfig.instance.cacheDir, apkName).getAbsolutePath();
    }

    public final boolean hasEnoughStorage(final long length) {
        UpdateConfig.instance.downloader.getClass();
        // Both values are divided by 1024 twice before a strict less-than, so equal values return
        // false: 52428800 against 52428800 gives 50 < 50.
        final double s = StorageUtil.getAvailableStorage(UpdateConfig.instance.cacheDir.getAbsolutePath()) / 1024.0 / 1024.0;
        Logger.log("DownloadDialog", "length= " + length + "    freeStorage=" + s);
        return length * 1.0 / 1024.0 / 1024.0 < s;
    }

    public BroadcastReceiver packageReceiver;

    public final void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter() {
            {
                this.addAction("android.intent.action.PACKAGE_ADDED");
                this.addAction("android.intent.action.PACKAGE_REPLACED");
                // The package data scheme is required because these broadcasts carry package:
                // URIs, and a filter without it would not match them.
                this.addDataScheme("package");
            }
        };
        // Registered on the application context rather than the dialog's context.
        AppGlobals.appContext.registerReceiver(packageReceiver, filter);
    }

    public final void setProgress(int progress) {
        // Accepts 0 to 100 inclusive. A value such as 101 or -1 is logged, and the bar and text
        // stay unchanged.
        if (progress < 0 || progress > 100) {
            Logger.logError("DownloadDialog", "invaliad progress", progress);
            return;
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (descView != null) {
            // For example, 42 becomes the text 42%.
            String format = String.format("%d", Integer.valueOf(progress));
            descView.setText(format + "%");
        }
    }

    /**
     * Marker type with no methods; holders only test it for null.
     */
    public interface DismissCallback {
    }

    /** Which of the two buttons the download dialog keeps: single keeps the option button only. */
    public static final int BUTTON_STYLE_SINGLE = 1;
    public static int buttonStyle;

    /**
     * Fills the message with the app's name and listens for the installed package, so the APK is
     * removed after install.
     */
    public final void setupViews() {
        TextView msgView = (TextView) findViewById(R.id.dialog_factory_msg);
        if (msgView != null) {
            msgView.setText(AppGlobals.appInfo.appName);
        }
        registerPackageReceiver();
    }

    static {
        LEFT_BUTTON_ID = R.id.btn_left;
        RIGHT_BUTTON_ID = R.id.btn_right;
    }

    /**
     * Reads active while holding the dialog's own monitor.
     */
    public static boolean isActive(DownloadDialog dialog) {
        synchronized (dialog) {
            return dialog.active;
        }
    }
}
