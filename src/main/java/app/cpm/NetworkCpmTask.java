/*
 * Runs once per ad show: it adds the show's cpm to running totals kept in the network_cpm_file
 * prefs, rebuilds stats for the four channels, and applies up to three checks, namely share of
 * total revenue, bidding share together with a count of large bidding shows, and a single-show cpm
 * cap. Any check that trips calls NetworkCpmManager.blockSdk on the channel concerned, so several
 * channels can be shielded in one run. Channel totals reset when the stored date differs from
 * today. The manager's config must be set before a run does anything.
 */
package app.cpm;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import logging.Logger;
import app.prefs2.Prefs;
import app.sdk.SdkHelper;
import util.ConfigTable;

public final class NetworkCpmTask implements Runnable {
    public final int adType;
    public final boolean bidding;
    public final int cpmAmount;
    public final NetworkCpmManager manager;

    /**
     * cpmAmount is an integer cpm; adType selects channel 1 to 4, and any other value only adds to
     * the global total.
     */
    public NetworkCpmTask(int cpmAmount, int adType, boolean bidding) {
        this.manager = NetworkCpmManager.InstanceHolder.instance;
        this.adType = adType;
        this.bidding = bidding;
        this.cpmAmount = cpmAmount;
    }

    @Override
    public final void run() {
        Logger.debug("ad_logcpm", "NetworkCpmManager", " adShow：" + this.manager.config);
        NetworkCpmLimitData config = this.manager.config;
        // 没有配置任何限制时,不进行计算和屏蔽
        boolean cpmLimitEnabled = config != null && (config.isCpmLimitEnabled() || config.isBiddingLimitEnabled() || config.limitCpmOnce > 0);
        // Any one active rule is enough to continue, e.g. only cpm_once = 100 set still passes.
        if (!cpmLimitEnabled) {
            return;
        }

        // Accumulated for every ad type, including types outside 1 to 4, and used here only for
        // logging.
        int totalCpm = Prefs.getInt("sp_total_cpm", 0, "network_cpm_file");
        Prefs.putInt("sp_total_cpm", totalCpm + this.cpmAmount, "network_cpm_file");
        Logger.debug("ad_logcpm", "NetworkCpmManager", " cpm累计" + (totalCpm + this.cpmAmount));
        int adType = this.adType;
        // 只统计渠道1~4
        if ((adType == 1 || adType == 2 || adType == 3 || adType == 4)) {
            String savedDate = Prefs.getString("date_of_data", "", "network_cpm_file");
            String today = ConfigTable.formatDate(new Date());
            // A changed or missing date clears the whole file, shield mask and channel counters
            // included, so each day's checks start from zero totals.
            if (!TextUtils.equals(savedDate, today)) {
                Prefs.getPreferences("network_cpm_file").edit().clear().apply();
                Prefs.putString("date_of_data", today, "network_cpm_file");
            }

            ArrayList arrayList = new ArrayList();
            // Each entry pairs a channel id with its shield bit and prefs key; the cpm threshold
            // and count are shared by all four channels, and only the shares differ.
            arrayList.add(new NetworkCpmManager.ChannelCpmStat(1, "头条", 4096, "sp_tt_total_cpm", this.manager.config.ttCpmPercent, this.manager.config.biddingLimitCpm, this.manager.config.biddingLimitCount, this.manager.config.biddingTtLimitPercent));
            arrayList.add(new NetworkCpmManager.ChannelCpmStat(2, "广点通", 256, "sp_gdt_total_cpm", this.manager.config.gdtCpmPercent, this.manager.config.biddingLimitCpm, this.manager.config.biddingLimitCount, this.manager.config.biddingGdtLimitPercent));
            arrayList.add(new NetworkCpmManager.ChannelCpmStat(3, "百度", 16, "sp_bd_total_cpm", this.manager.config.bdCpmPercent, this.manager.config.biddingLimitCpm, this.manager.config.biddingLimitCount, this.manager.config.biddingBdLimitPercent));
            arrayList.add(new NetworkCpmManager.ChannelCpmStat(4, "快手", 1, "sp_ks_total_cpm", this.manager.config.ksCpmPercent, this.manager.config.biddingLimitCpm, this.manager.config.biddingLimitCount, this.manager.config.biddingKsLimitPercent));
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                NetworkCpmManager.ChannelCpmStat channelCpmStat = (NetworkCpmManager.ChannelCpmStat) it.next();
                // Only the entry whose id equals adType is updated and saved; the others keep
                // their loaded totals for the share checks below.
                if (this.adType == channelCpmStat.channelId) {
                    channelCpmStat.totalIncome += this.cpmAmount;
                    Logger.debug("ad_logcpm", channelCpmStat.channelName, "总收入 " + channelCpmStat.totalIncome);
                    Prefs.putInt(channelCpmStat.totalSpKey, channelCpmStat.totalIncome, "network_cpm_file");
                    if (this.bidding) {
                        channelCpmStat.biddingIncome += this.cpmAmount;
                        Prefs.putInt(channelCpmStat.biddingTotalSpKey, channelCpmStat.biddingIncome, "network_cpm_file");
                        Logger.debug("ad_logcpm", "NetworkCpmManager", channelCpmStat.channelName, "bidding总收入 " + channelCpmStat.biddingIncome);
                        boolean hasLimitCpm = channelCpmStat.biddingLimitCpm > 0;
                        boolean hasLimitCount = channelCpmStat.biddingLimitCount > 0;
                        // A bidding show counts toward the limit only at or above the threshold;
                        // e.g. threshold 50 counts a 60 cpm show but not a 40 one.
                        if (hasLimitCpm && hasLimitCount && this.cpmAmount >= channelCpmStat.biddingLimitCpm) {
                            channelCpmStat.biddingLimitTimes++;
                            Prefs.putInt(channelCpmStat.biddingCountSpKey, channelCpmStat.biddingLimitTimes, "network_cpm_file");
                            Logger.debug("ad_logcpm", "NetworkCpmManager", channelCpmStat.channelName + "增加限制 bidding cpm " + channelCpmStat.biddingLimitCpm + "的次数到" + channelCpmStat.biddingLimitTimes);
                        }
                    }
                }
            }
            // Sums the day totals of all four channels; this sum triggers both share rules and is
            // the denominator of the first.
            Integer sum = 0;
            if (!SdkHelper.isEmptyCollection(arrayList)) {
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    sum = sum + ((NetworkCpmManager.ChannelCpmStat) it2.next()).totalIncome;
                }
            }
            Logger.debug("ad_logcpm", "NetworkCpmManager", "r总cpm" + sum + " 配置 " + (this.manager.config.totalCpmLimit * 1000));
            // totalCpmLimit is scaled by 1000 before the compare, unlike biddingLimitTotal below;
            // e.g. a limit of 5 needs a sum of 5000.
            if (this.manager.config.isCpmLimitEnabled() && sum >= this.manager.config.totalCpmLimit * 1000) {
                Iterator it3 = arrayList.iterator();
                while (it3.hasNext()) {
                    NetworkCpmManager.ChannelCpmStat channelCpmStat2 = (NetworkCpmManager.ChannelCpmStat) it3.next();
                    // The share is truncated to a whole percent; e.g. 1234 of 5000 is 24.68,
                    // giving 24, and the channel is shielded once that reaches its configured
                    // share.
                    int percent = (int) ((((double) channelCpmStat2.totalIncome) * 100.0d) / sum);
                    Logger.debug("ad_logcpm", "NetworkCpmManager", channelCpmStat2.channelName, "总收入占比" + percent + "，配置占比 " + channelCpmStat2.cpmPercent);
                    if (percent >= channelCpmStat2.cpmPercent) {
                        NetworkCpmManager.blockSdk(this.manager, channelCpmStat2, "总收入");
                    }
                }
            }
            // The bidding trigger compares the raw all-channel sum against biddingLimitTotal with
            // no scaling.
            if (this.manager.config.isBiddingLimitEnabled() && sum >= this.manager.config.biddingLimitTotal) {
                Iterator it4 = arrayList.iterator();
                while (it4.hasNext()) {
                    NetworkCpmManager.ChannelCpmStat channelCpmStat3 = (NetworkCpmManager.ChannelCpmStat) it4.next();
                    // Share of the channel's own revenue that came from bidding; a channel with
                    // zero total gives 0/0 = NaN, which casts to 0.
                    int percent2 = (int) ((((double) channelCpmStat3.biddingIncome) * 100.0d) / channelCpmStat3.totalIncome);
                    // A share limit of 0 is met by any channel, including one with no revenue,
                    // while -1 never is.
                    boolean percentReached = channelCpmStat3.biddingLimitPercent >= 0 && percent2 >= channelCpmStat3.biddingLimitPercent;
                    // Both the share and the count must be reached; e.g. 60% bidding against a
                    // limit of 50 but 2 large shows against a count of 3 does not shield.
                    boolean timesReached = channelCpmStat3.biddingLimitTimes >= channelCpmStat3.biddingLimitCount;
                    Logger.debug("ad_logcpm", "NetworkCpmManager", channelCpmStat3.channelName, "总收入" + channelCpmStat3.totalIncome, "bidding总收入" + channelCpmStat3.biddingIncome, "bidding 收入占比" + percent2, "配置占比 " + channelCpmStat3.biddingLimitPercent, "次数 " + channelCpmStat3.biddingLimitTimes, "配置次数 " + channelCpmStat3.biddingLimitCount);
                    if (percentReached && timesReached) {
                        NetworkCpmManager.blockSdk(this.manager, channelCpmStat3, "bindding");
                    }
                }
            }
            // The single-show cap shields only the channel that served this show, once its cpm
            // reaches the cap; since adType is 1 to 4 here, the lookup always finds an entry.
            if (this.manager.config.limitCpmOnce > 0) {
                if (this.cpmAmount >= this.manager.config.limitCpmOnce) {
                    Iterator it5 = arrayList.iterator();
                    Object matched;
                    while (true) {
                        if (!it5.hasNext()) {
                            matched = null;
                            break;
                        }
                        matched = it5.next();
                        if (Boolean.valueOf(((NetworkCpmManager.ChannelCpmStat) matched).channelId == this.adType)) {
                            break;
                        }
                    }
                    NetworkCpmManager.ChannelCpmStat channelCpmStat4 = (NetworkCpmManager.ChannelCpmStat) matched;
                    if (channelCpmStat4 != null) {
                        NetworkCpmManager.blockSdk(this.manager, channelCpmStat4, "单次CPM");
                    }
                }
            }
        }
    }
}
