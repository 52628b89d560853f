/*
 * Result of one update check, filled by UpdateChecker from the server reply and read when deciding
 * whether to download or to report a ready package.
 */
package app.update;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class UpdateInfo extends model.BaseModel {
    /**
     * 是否有新版本
     */
    public boolean hasUpdate;

    /**
     * 请求或解析失败
     */
    public boolean failed;

    /**
     * 更新状态：1 初始，2 待下载，3 安装包已下载
     */
    public int status = 1;

    public String newVersion = "";
    public String newVersionName = "";
    public String downloadUrl;
    public List<String> changeLog;
    public boolean mustUpdate;
    /**
     * 可交给 SDK 升级
     */
    public boolean sdkUpgradable;
    public long apkSizeBytes;
    public String apkMd5;
    /**
     * Starts as an empty list, so a result built without recommendations still has a non-null
     * list.
     */
    public List<JSONObject> recommendApps = new ArrayList<JSONObject>();

    public UpdateInfo() {
    }
}
