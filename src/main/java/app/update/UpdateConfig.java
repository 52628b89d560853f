/*
 * Holds the update settings in a static instance that UpdateChecker reads for the check url and
 * the package cache directory.
 */
package app.update;

import batterymonitor.BatteryRecordDaoProvider;

import java.io.File;

public final class UpdateConfig {
    public int versionCode;
    /**
     * 安装包缓存路径
     */
    public File cacheDir;
    public BatteryRecordDaoProvider downloader;

    /**
     * 版本检查url
     */
    public String url;
    /**
     * 渠道信息
     */
    public String channel;
    /**
     * 是否强制更新
     */
    public boolean forceUpdate;
    /**
     * 是否先交给 SDK 升级
     */
    public boolean sdkUpgradeEnabled;

    /**
     * UpdateChecker reads this with no null check, so it must be assigned before any check or
     * download runs.
     */
    public static UpdateConfig instance;

    /**
     * sdkUpgradeEnabled is not set here and stays false unless assigned later.
     */
    public UpdateConfig(int versionCode, File cacheDir, BatteryRecordDaoProvider downloader, String url,
                        String channel, boolean forceUpdate) {
        this.versionCode = versionCode;
        this.cacheDir = cacheDir;
        this.downloader = downloader;
        this.url = url;
        this.channel = channel;
        this.forceUpdate = forceUpdate;
    }
}
