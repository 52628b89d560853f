package app.launcher;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import analytics.NormalStatistic;
import analytics.StatManager;
import logging.Logger;

/**
 * Sends what a CSJ ad tells of itself (its media extra info, the app it downloads) as
 * AdDownloadReport statistics.
 */
public final class AdMediaInfoReporter {
    public static final AdMediaInfoReporter INSTANCE = new AdMediaInfoReporter();
    public static final AdMediaInfoReporter instance = INSTANCE;

    /** Downloads already reported (app name plus size); AdDownloadListener clears it. */
    public final Set<String> reportedKeys = new HashSet<>();

    private AdMediaInfoReporter() {
    }

    public void report(Map map) {
        report(map, "");
    }

    public void report(Map map, String adStyle) {
        // AdDownloadReport needs the stats url; before it is set the report is dropped.
        if (map == null || map.isEmpty() || NormalStatistic.baseUrl == null || NormalStatistic.baseUrl.isEmpty()) {
            Logger.debug("ad_log", "media info not reported: " + map);
            return;
        }
        StatManager.getInstance().post(new AdDownloadReport(map, adStyle));
    }
}
