/*
 * Keeps the singleton state shared by ad-show tasks: the active limit config and a bitmask of
 * shielded ad channels persisted in the network_cpm_file prefs. ChannelCpmStat loads one channel's
 * running totals from that same file, and blockSdk records a channel as shielded, reports it to
 * WelviNexManager and logs an analytics event.
 */
package app.cpm;

import java.util.Locale;

import logging.Logger;
import app.prefs2.Prefs;
import analytics.StatManager;
import welvinex.WelviNexManager;

public final class NetworkCpmManager {
    /**
     * Bits accumulate through OR; each block rebuilds this field from the stored copy, so the daily
     * prefs wipe clears it at the next block.
     */
    public int shieldMask = 0;
    /**
     * Read by NetworkCpmTask on every run; while it is null the task skips all counting and
     * checks.
     */
    public NetworkCpmLimitData config;

    /**
     * Holds the single instance each NetworkCpmTask uses; the JVM creates it on first access to
     * this holder class.
     */
    public static final class InstanceHolder {
        public static final NetworkCpmManager instance = new NetworkCpmManager();
    }

    /**
     * Sets the channel's bit, persists the mask, tells WelviNexManager to shield the channel, and
     * logs an event named with the channel id. It can run again for a channel that is already
     * shielded.
     */
    public static void blockSdk(NetworkCpmManager networkCpmManager, ChannelCpmStat channelCpmStat, String reason) {
        Logger.debug("ad_logcpm", "NetworkCpmManager", reason + "NetworkCpmManager 屏蔽" + channelCpmStat.channelName);
        // Rebuilt from the stored mask, not from the field; e.g. a stored 256 (channel 2) OR
        // channel 1's bit 4096 gives 4352.
        networkCpmManager.shieldMask = Prefs.getInt("sp_shield_sdks", 0, "network_cpm_file") | channelCpmStat.shieldBit;
        Prefs.putInt("sp_shield_sdks", networkCpmManager.shieldMask, "network_cpm_file");
        WelviNexManager.INSTANCE.reportBlock(channelCpmStat.channelId);
        int channelId = channelCpmStat.channelId;
        // The event name embeds the channel id, e.g. channel 3 gives yangmaodang_event_ad_3.
        StatManager.getInstance().onEvent("yangmaodang_event", String.format(Locale.getDefault(), "yangmaodang_event_ad_%d", Integer.valueOf(channelId)));
    }

    /**
     * One channel's limits plus its counters; the task builds a fresh set on every run, so the
     * counters are snapshots of prefs and each change must be written back to last.
     */
    public static final class ChannelCpmStat {
        public final int biddingLimitCpm;
        public final int biddingLimitCount;
        public int biddingLimitTimes;
        public final int biddingLimitPercent;
        public final int channelId;
        public final String channelName;
        public final String biddingTotalSpKey;
        public final String biddingCountSpKey;
        public int biddingIncome;
        public final int cpmPercent;
        public final int shieldBit;
        public int totalIncome;
        public final String totalSpKey;

        public ChannelCpmStat(int channelId, String channelName, int shieldBit, String totalSpKey, int cpmPercent, int biddingLimitCpm, int biddingLimitCount, int biddingLimitPercent) {
            this.channelId = channelId;
            this.channelName = channelName;
            this.shieldBit = shieldBit;
            this.totalSpKey = totalSpKey;
            // The count key includes the cpm threshold, so a new bl_cpm value starts counting from
            // zero; e.g. channel 2 with threshold 50 uses bl_count_of_cpm_2_50.
            this.biddingTotalSpKey = String.format(Locale.CHINA, "bl_total_cpm_%d", Integer.valueOf(channelId));
            this.biddingCountSpKey = String.format(Locale.CHINA, "bl_count_of_cpm_%d_%d", Integer.valueOf(channelId), Integer.valueOf(biddingLimitCpm));
            this.biddingLimitCpm = biddingLimitCpm;
            this.biddingLimitPercent = biddingLimitPercent;
            this.biddingLimitCount = biddingLimitCount;
            this.cpmPercent = cpmPercent;
            // Counters load from the prefs file and default to 0 after the daily clear or on first
            // use.
            this.totalIncome = Prefs.getInt(this.totalSpKey, 0, "network_cpm_file");
            this.biddingIncome = Prefs.getInt(this.biddingTotalSpKey, 0, "network_cpm_file");
            this.biddingLimitTimes = Prefs.getInt(this.biddingCountSpKey, 0, "network_cpm_file");
            Logger.debug("ad_logcpm", "NetworkCpmManager", channelName, "总收入：" + this.totalIncome, "bidding总收入:" + this.biddingIncome, "限制bidding cpm次数" + this.biddingLimitTimes);
        }
    }
}
