/*
 * Handles WebView download requests for a BrowserFragment and splits them into APK downloads and
 * ordinary file downloads. For a URL ending in ".apk" it reuses the record ApkDownloadMgr already
 * knows, or builds a new ApkItem with a target path and a readable size label. It then either
 * starts the download or only shows the fragment's navigation bar. Other files go to
 * fragment.downloadFile once storage write permission is held; otherwise the URL is parked on the
 * fragment and the permission is requested.
 */
package app.browser;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.motionpro.business.web.BrowserFragment;

import java.io.File;

import download.ApkItem;
import download.DownloadDirHolder;
import network.NetworkUtils;
import storage.StorageManager;
import app.core.AppGlobals;
import util.StringUtils;

public final class BrowserDownloadListener implements DownloadListener {
    public final BrowserFragment fragment;

    public BrowserDownloadListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        BrowserFragment fragment = this.fragment;
        boolean isDownload = false;
        if (url.endsWith(".apk")) {
            String realUrl = url.replace(".apk", "");
            String fileName = realUrl.substring(realUrl.lastIndexOf("/") + 1);
            String pkg = realUrl.replace("/", "").replace(":", "").replace(".", "");
            fragment.apkInfo = ApkDownloadMgr.getInstance().findApk(pkg);
            if (fragment.apkInfo == null) {
                String filePath;
                // A key left empty (a URL made only of slashes, colons and dots) gets an empty
                // file path instead of a file in the download directory.
                if (TextUtils.isEmpty(pkg)) {
                    filePath = "";
                } else {
                    // 首次使用时准备下载目录
                    if (DownloadDirHolder.dirPath == null) {
                        String dir = StorageManager.getInstance().getDownloadDir();
                        File file = new File(dir);
                        // A plain file sitting at the directory path is deleted first so mkdirs
                        // can create the directory; the path is then cached in DownloadDirHolder,
                        // so later calls skip this block.
                        if (file.isFile()) {
                            AppGlobals.deleteFile(file);
                        }
                        AppGlobals.mkdirs(dir);
                        DownloadDirHolder.dirPath = dir;
                    }
                    filePath = new File(DownloadDirHolder.dirPath, StringUtils.concat(pkg, ".apk")).getAbsolutePath();
                }
                fragment.apkInfo = new ApkItem("", pkg, url, filePath, 24);
                fragment.apkInfo.name = fileName;
                fragment.apkInfo.logoUrl = "";
                String size;
                // A negative length gives an empty label, and the steps above it are 1024-based
                // with one decimal, e.g. 1536 gives "1.5KB".
                if (contentLength < 0L) {
                    size = "";
                } else if (contentLength < 1024L) {
                    size = contentLength + "B";
                } else if (contentLength < 1048576L) {
                    size = String.format("%.1fKB", Float.valueOf(contentLength / 1024.0F));
                } else if (contentLength < 1073741824L) {
                    size = String.format("%.1fMB", Float.valueOf(contentLength / 1.048576E06F));
                } else {
                    size = String.format("%.1fGB", Float.valueOf(contentLength / 1.0737418E09F));
                }
                // Drops ".0" so whole numbers read cleanly, e.g. 2097152 formats as "2.0MB" and is
                // stored as "2MB".
                fragment.apkInfo.size = size.contains(".0") ? size.replace(".0", "") : size;
                fragment.apkInfo.mode = 3;
            }
            // The download starts at once on Wi-Fi, or for a record whose status is 1 or 3 on any
            // network; otherwise only the navigation bar is shown.
            if (NetworkUtils.isWifi()) {
                isDownload = true;
            }
            if (fragment.apkInfo.status == 1 || fragment.apkInfo.status == 3) {
                isDownload = true;
            }
            if (isDownload) {
                fragment.downloadApk();
                return;
            } else {
                fragment.naviBar.show();
                return;
            }
        }
        FragmentActivity activity = fragment.requireActivity();
        // Runtime permissions begin at API 23; below that, or when the check returns 0
        // (PERMISSION_GRANTED), the file is downloaded directly.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            isDownload = true;
        }
        if (isDownload) {
            fragment.downloadFile(url, mimetype);
            return;
        }
        // URL and MIME type are kept on the fragment because this call returns before the user
        // answers the request made with code 10029.
        fragment.downloadUrl = url;
        fragment.mimeType = mimetype;
        ActivityCompat.requestPermissions(fragment.requireActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 10029);
    }
}
