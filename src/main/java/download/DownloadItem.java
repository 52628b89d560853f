/*
 * Common download record: the constructor validates and stores id, package name, URL and target
 * file path, and the public fields hold the mutable status, progress, mode and alias used by
 * subclasses and download code.
 */
package download;

import android.text.TextUtils;

import java.util.HashMap;

import okhttp3.HttpUrl;

public class DownloadItem {

    /**
     * 唯一标示
     */
    public String id = "";

    /**
     * 下载 url 地址
     */
    public String url = "";

    /**
     * 应用包名
     */
    public String packageName = "";
    /**
     * 文件路径
     */
    public String filePath = "";
    /**
     * 下载状态
     */
    public int status = 0;

    /**
     * 下载进度
     */
    public float progress = 0.0f;

    /**
     * 是否显示消息
     */
    public boolean showMessage = true;

    /**
     * 下载的模式
     */
    public int mode;

    public String alias;


    /**
     * @param packageName 包名
     * @param url         下载的 url 地址
     * @param filePath    文件路径
     */
    public DownloadItem(String id, String packageName, String url, String filePath) {
        new HashMap<Object, Object>(5);
        // All three values must be non-empty, and the URL must also parse as an OkHttp HttpUrl;
        // otherwise IllegalArgumentException is thrown before any field is set.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException("DownloadItem packageName/url/filePath is empty.");
        }
        if (HttpUrl.parse(url) == null) {
            throw new IllegalArgumentException("DownloadItem unexpected url: " + url);
        }
        // A null id is stored as an empty string, so id is never null after construction.
        if (id == null) {
            this.id = "";
        } else {
            this.id = id;
        }
        this.packageName = packageName;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DownloadItem{");
        sb.append("id='").append(id).append('\'');
        sb.append("packageName='").append(packageName).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", filePath='").append(filePath).append('\'');
        sb.append(", status=");
        sb.append(status);
        sb.append(", progress=");
        sb.append(progress);
        sb.append('}');
        return sb.toString();
    }
}
