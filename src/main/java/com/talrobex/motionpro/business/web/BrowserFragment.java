/*
 * Shows one web page in a WebView with a header bar, a loading and error hint, and a download
 * listener. onViewCreated reads the WebInfo argument, applies its status bar and header options,
 * and configures the WebView. It then either loads the URL at once or leaves the load to onResume
 * when loadOnResume is set. Each load arms timeoutTask, which onDestroy cancels before destroying
 * the WebView. File downloads go through the system DownloadManager, and the permission callbacks
 * finish a pending download using the URL and MIME type held in fields.
 */
package com.talrobex.motionpro.business.web;

import aegon.chrome.base.b_2;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.health.ttazl1hd2f.R;
import com.talrobex.framework.base.BaseFragment;
import com.talrobex.framework.view.HintView;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.function.repeat.DownLoadCompletedReceiver;

import app.concurrent.UiThreads;
import app.toast.ToastUtils;
import app.quaridor.QuariDorManager;
import app.bonus.dialog.LotteryClickListener;
import app.bonus.dialog.CloseClickListener;
import app.bonus.dialog.BonusDialogClickListener;
import app.browser.BrowserDownloadListener;
import app.browser.BrowserWebViewClient;
import app.browser.DownloadProgressDialog;
import download.ApkItem;
import lottery.ui.LiveDataObserver;
import app.user.AccountManager;
import logging.Logger;
import dialog.PermissionDialog;
import app.core.AppGlobals;

import java.io.File;

public class BrowserFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * downloadApk does nothing while this is null.
     */
    public ApkItem apkInfo;
    public ViewGroup headerView;
    public HintView hintView;
    public String mimeType;
    public DownloadProgressDialog naviBar;
    public TextView closeButton;
    public PermissionDialog permissionDialog;
    public TextView titleView;
    public WebInfo webInfo;
    public WebView webView;
    /**
     * Set by timeoutTask once a load has been cut off.
     */
    public boolean loadFailed = false;
    public boolean showingHint = false;
    /**
     * Together with mimeType, this holds what onActivityResult and onRequestPermissionsResult pass
     * to downloadFile once storage permission is granted.
     */
    public String downloadUrl;
    public boolean paused = false;

    // Stops loading and shows the network error hint when the page takes too long
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            BrowserFragment.this.loadFailed = true;
            try {
                BrowserFragment.this.webView.stopLoading();
                BrowserFragment.this.hintView.setVisibility(View.VISIBLE);
                BrowserFragment.this.titleView.setText("");
                BrowserFragment.this.hintView.showHint(HintView.HintType.NETWORK_ERROR, BrowserFragment.this.getString(R.string.network_loading_error), BrowserFragment.this.getString(R.string.reload));
            } catch (Throwable error) {
                Logger.e("browserAlger", "stopLoading after destroyed view");
            }
        }
    };

    /**
     * Keeps a deferred load from running again each time the fragment resumes.
     */
    public boolean loadStarted = false;

    @SuppressLint({"ObsoleteSdkInt"})
    public final void downloadFile(String url, String mimeType) {
        // An empty or null URL is ignored without a toast.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            DownloadManager downloadManager = (DownloadManager) requireActivity().getSystemService("download");
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Visibility 1 keeps the system notification shown while the file downloads and after
            // it completes.
            request.setNotificationVisibility(1);
            String name = new File(uri.getPath()).getName();
            request.setMimeType(mimeType);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            long enqueue = downloadManager.enqueue(request);
            ToastUtils.showResId(R.string.start_download_recommend_app);
            QuariDorManager manager = QuariDorManager.SingletonHolder.instance;
            String path = b_2.g(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()), File.separator, name);
            // One completion receiver is shared through the QuariDorManager singleton and
            // registered on the application context only on the first download; later calls just
            // add their entry.
            if (manager.completedReceiver == null) {
                IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
                DownLoadCompletedReceiver receiver = manager.completedReceiver = new DownLoadCompletedReceiver();
                AppGlobals.appContext.registerReceiver(receiver, filter);
            }
            // Records the save path under the id that enqueue returned.
            manager.completedReceiver.downloadPaths.put(enqueue, path);
        }
    }

    public final void downloadApk() {
        if (this.apkInfo != null) {
            // When storage is reported low, a toast is shown and ApkDownloadMgr is never called.
            if (this.apkInfo.isLowOnStorage()) {
                ToastUtils.showResId(R.string.app_download_not_enough_storage);
                return;
            }
            ApkDownloadMgr.getInstance().startDownload(this.apkInfo);
            ToastUtils.showResId(R.string.start_download_recommend_app);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the same request code that onRequestPermissionsResult checks; 0 is
        // PERMISSION_GRANTED, so the pending download resumes only if the permission is now held.
        if (requestCode == 10029 && ContextCompat.checkSelfPermission(requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            downloadFile(this.downloadUrl, this.mimeType);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // webView is null if the view was never created. The timeout is cancelled first so it
        // cannot run against a destroyed WebView.
        if (this.webView != null) {
            UiThreads.cancelOnUi(this.timeoutTask);
            this.webView.destroy();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10029) {
            FragmentActivity requireActivity = requireActivity();
            boolean denied = true;
            // Below API 23 permissions are granted at install time, so no runtime check is made.
            if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(requireActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                denied = false;
            }
            if (denied) {
                // On denial the explanation dialog is shown instead of downloading; the dialog is
                // created once and reused, and its message is set each time.
                if (this.permissionDialog == null) {
                    this.permissionDialog = new PermissionDialog(requireActivity());
                }
                PermissionDialog permissionDialog2 = this.permissionDialog;
                String string = getString(R.string.use_stroage_for_download);
                permissionDialog2.messageView.setText(string);
                this.permissionDialog.show();
                return;
            }
            downloadFile(this.downloadUrl, this.mimeType);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        WebInfo webInfo2 = this.webInfo;
        // Only a deferred load runs here: the first resume loads the URL and arms timeoutTask with
        // the same 10000 delay used in onViewCreated, and later resumes do nothing.
        if (webInfo2.loadOnResume && !this.loadStarted) {
            this.loadStarted = true;
            this.webView.loadUrl(webInfo2.url);
            UiThreads.postDelayed(this.timeoutTask, 10000);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.headerView = (ViewGroup) view.findViewById(R.id.rl_header);
        this.closeButton = (TextView) view.findViewById(R.id.tv_close);
        ImageView backButton = (ImageView) view.findViewById(R.id.iv_back);
        this.titleView = (TextView) view.findViewById(R.id.tv_caption);
        this.hintView = (HintView) view.findViewById(R.id.hint);
        this.webView = (WebView) view.findViewById(R.id.webview);
        // A missing argument falls back to a WebInfo with an empty URL and title, so the setup
        // below never sees null.
        if (getArguments() != null) {
            this.webInfo = (WebInfo) getArguments().getParcelable("ARG_URL");
        }
        if (this.webInfo == null) {
            this.webInfo = new WebInfo("", "");
        }
        this.titleView.setText(this.webInfo.title);
        // With no color given, the status bar becomes #fafafa. A string that Color.parseColor
        // rejects is ignored and leaves the bar unchanged. In both cases only a BrowserActivity
        // host is recolored.
        if (TextUtils.isEmpty(this.webInfo.statusBarColor)) {
            if (requireActivity() instanceof BrowserActivity) {
                ((BrowserActivity) requireActivity()).setStatusBarColor2(Color.parseColor("#fafafa"));
            }
        } else if (requireActivity() instanceof BrowserActivity) {
            try {
                ((BrowserActivity) requireActivity()).setStatusBarColor2(Color.parseColor(this.webInfo.statusBarColor));
            } catch (Exception unused) {
            }
        }
        if (this.webInfo.hideHeader) {
            this.headerView.setVisibility(View.GONE);
        }
        // JavaScript, DOM storage and the web database are turned on; the wide viewport with
        // overview mode zooms out pages wider than the screen so they fit.
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 130 is View.FOCUS_DOWN.
        this.webView.requestFocus(130);
        // Mode 2 is MIXED_CONTENT_COMPATIBILITY_MODE, which lets an HTTPS page load some HTTP
        // content such as images.
        this.webView.getSettings().setMixedContentMode(2);
        // Some older system WebViews add these JavaScript interfaces on their own; removing them
        // keeps page script from calling them.
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        this.webView.setDownloadListener(new BrowserDownloadListener(this));
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new BrowserWebViewClient(this));
        // The DownloadProgressDialog is created here and kept in naviBar, and listeners built with
        // this fragment are attached to its left and right buttons.
        DownloadProgressDialog downloadProgressDialog = new DownloadProgressDialog(requireActivity());
        naviBar = downloadProgressDialog;
        downloadProgressDialog.setButtonClickListener(R.id.btn_left, new LotteryClickListener(this, 16));
        naviBar.setButtonClickListener(R.id.btn_right, new BonusDialogClickListener(this, 15));
        this.closeButton.setOnClickListener(new CloseClickListener(this, 16));
        // With fitStatusBar set, the header's parent is padded down by the status bar height so
        // the content starts below the bar.
        if (this.webInfo.fitStatusBar) {
            ((ViewGroup) this.headerView.getParent()).setPadding(0, AppGlobals.getStatusBarHeight(requireContext()), 0, 0);
        }
        // The hint starts in the loading state; timeoutTask switches it to the network error
        // state.
        this.hintView.setErrorListener(new androidx.navigation.b_2(this, 18));
        this.hintView.showHint(HintView.HintType.LOADING);
        WebInfo webInfo3 = this.webInfo;
        if (!webInfo3.loadOnResume) {
            this.webView.loadUrl(webInfo3.url);
            UiThreads.postDelayed(this.timeoutTask, 10000);
        }
        AccountManager accountManager = AccountManager.INSTANCE;
        // Observing with the view lifecycle owner stops account updates once the view is
        // destroyed, even if the fragment itself lives on.
        accountManager.getUserLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver(this, 2));
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The view is inflated without attaching it, and the fragment manager adds it to the
        // container.
        return layoutInflater.inflate(R.layout.activity_browser, viewGroup, false);
    }
}
