/*
 * Server config module for ad count limits. createIfLimited returns a new module only when two
 * things hold: no request has been built yet in this process, and the stored last pull time is far
 * enough back. Building the post data logs a try and sets the static flag. A finished load posts
 * AdInitRunnable with a 100 ms delay.
 */
package ad.control;

import adlimit.AdCountLimitLoader;
import app.concurrent.UiThreads;
import app.server.ServerModule;
import org.json.JSONObject;
import app.prefs2.Prefs;
import analytics.StatManager;
import util.ConfigTable;

public final class AdCountLimitConfig extends AdCountLimitLoader {
    /**
     * 是否已经构建过一次请求数据。
     */
    public static boolean adLimitReached;

    /**
     * 创建一个广告次数限制配置模块。
     * @return 配置模块；已请求过或距上次拉取时间不足时返回 null
     */
    public static ServerModule createIfLimited() {
        if (adLimitReached) {
            return null;
        }
        final boolean limited;
        final long timestamp;
        timestamp = Prefs.getLong("last_pull_ldsadsconfig_time_ad_limit_count", 0L, null);
        // A missing stored time reads as 0; an elapsedSince result below 1 counts as too soon.
        limited = ConfigTable.elapsedSince(timestamp) < 1;
        return limited ? null : new AdCountLimitConfig();
    }

    @Override
    public final void onLoadFinished() {
        UiThreads.postDelayed(new AdInitRunnable(), 100L);
    }

    /**
     * 记录一次加载尝试并标记已请求。
     * @return 空的请求数据。
     */
    @Override
    public final JSONObject buildPostData() {
        StatManager.getInstance().onEvent("ad_count_limit", "ad_count_limit_try_load");
        adLimitReached = true;
        return new JSONObject();
    }

    @Override
    public final String getModuleName() {
        return "adCountLimitConfig";
    }
}
