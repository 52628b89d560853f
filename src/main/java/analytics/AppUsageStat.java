/*
 * Usage-time statistic of type app whose seconds go out as ex1; the super constructor throws on an
 * empty base URL.
 */
package analytics;

import java.util.Map;

public final class AppUsageStat extends NormalStatistic {
    /**
     * 使用时长，单位秒。
     */
    public final long durationSeconds;

    /**
     * 应用使用时间记录
     * @param durationSeconds 每次使用应用的时间长度，单位秒。
     */
    public AppUsageStat(long durationSeconds, boolean deviceIdEnabled) {
        super("app", "appUsageTime", deviceIdEnabled);
        this.durationSeconds = durationSeconds;
    }

    @Override
    public final void addExtras(Map<String, String> extras) {
        String duration = String.valueOf(durationSeconds);
        extras.put("ex1", duration);
        // The parent adds RAM and ROM only for action inst, so it adds none here.
        super.addExtras(extras);
    }
}
