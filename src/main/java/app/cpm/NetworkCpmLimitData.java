/*
 * Parses ad revenue limit settings from JSON into int fields, each defaulting to -1 so that an
 * absent value reads as unset. Two predicates decide from these fields whether the total-share
 * rule and the bidding rule are active, and toString renders every field for the debug log.
 */
package app.cpm;

import org.json.JSONObject;

public final class NetworkCpmLimitData {
    public int gdtCpmPercent;
    public int biddingGdtLimitPercent;
    /**
     * Number of bidding shows at or above biddingLimitCpm that a channel needs before the bidding
     * rule can shield it.
     */
    public int biddingLimitCount;
    /**
     * bidding限制cpm
     */
    public int biddingLimitCpm;
    /**
     * 限制单次Cpm
     */
    public int limitCpmOnce;
    /**
     * Revenue trigger for the bidding rule; the task compares it against the summed totals of the
     * four channels without scaling.
     */
    public int biddingLimitTotal;
    public int bdCpmPercent;
    public int biddingBdLimitPercent;

    public NetworkCpmLimitData(JSONObject json) {
        // Every field is set to -1 first, so a null json still leaves a consistent unset state;
        // optInt below falls back to the same -1 for missing or unparseable keys.
        totalCpmLimit = -1;
        ttCpmPercent = -1;
        gdtCpmPercent = -1;
        bdCpmPercent = -1;
        ksCpmPercent = -1;
        biddingLimitTotal = -1;
        biddingTtLimitPercent = -1;
        biddingGdtLimitPercent = -1;
        biddingBdLimitPercent = -1;
        biddingKsLimitPercent = -1;
        biddingLimitCount = -1;
        biddingLimitCpm = -1;
        limitCpmOnce = -1;
        if (json == null) {
            return;
        }
        totalCpmLimit = json.optInt("total_cpm_limit", -1);
        ttCpmPercent = json.optInt("tt_cpm_percent", -1);
        gdtCpmPercent = json.optInt("gdt_cpm_percent", -1);
        bdCpmPercent = json.optInt("bd_cpm_percent", -1);
        ksCpmPercent = json.optInt("ks_cpm_percent", -1);
        biddingLimitTotal = json.optInt("bl_total", -1);
        biddingTtLimitPercent = json.optInt("bl_tt_percent", -1);
        biddingGdtLimitPercent = json.optInt("bl_gdt_percent", -1);
        biddingBdLimitPercent = json.optInt("bl_bd_percent", -1);
        biddingKsLimitPercent = json.optInt("bl_ks_percent", -1);
        biddingLimitCount = json.optInt("bl_count", -1);
        biddingLimitCpm = json.optInt("bl_cpm", -1);
        limitCpmOnce = json.optInt("cpm_once", -1);
    }

    /**
     * The total-share rule needs a positive total and a positive share for all four channels; a
     * single zero or -1 share, e.g. ksCpmPercent = -1, turns the whole rule off.
     */
    public final boolean isCpmLimitEnabled() {
        return totalCpmLimit > 0 && ttCpmPercent > 0 && gdtCpmPercent > 0 && bdCpmPercent > 0 &&
                ksCpmPercent > 0;
    }

    /**
     * The bidding rule needs a positive total, cpm threshold and count, plus at least one positive
     * channel share; e.g. only bl_gdt_percent = 30 with the other three at -1 still enables it.
     */
    public final boolean isBiddingLimitEnabled() {
        return biddingLimitTotal > 0 && (biddingTtLimitPercent > 0 || biddingGdtLimitPercent > 0 ||
                biddingBdLimitPercent > 0 || biddingKsLimitPercent > 0) && biddingLimitCpm > 0 && biddingLimitCount > 0;
    }

    /**
     * Printed whenever the task logs the manager's config at the start of a run.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("NetworkCpmLimitData{totalCpmLimit=");
        builder.append(this.totalCpmLimit);
        builder.append(", ttCpmPercent=");
        builder.append(this.ttCpmPercent);
        builder.append(", gdtCpmPercent=");
        builder.append(this.gdtCpmPercent);
        builder.append(", bdCpmPercent=");
        builder.append(this.bdCpmPercent);
        builder.append(", ksCpmPercent=");
        builder.append(this.ksCpmPercent);
        builder.append(", biddingLimitTotal=");
        builder.append(this.biddingLimitTotal);
        builder.append(", biddingTtLimitPercent=");
        builder.append(this.biddingTtLimitPercent);
        builder.append(", biddingGdtLimitPercent=");
        builder.append(this.biddingGdtLimitPercent);
        builder.append(", biddingBdLimitPercent=");
        builder.append(this.biddingBdLimitPercent);
        builder.append(", biddingKsLimitPercent=");
        builder.append(this.biddingKsLimitPercent);
        builder.append(", biddingLimitCount=");
        builder.append(this.biddingLimitCount);
        builder.append(", biddingLimitCpm=");
        builder.append(this.biddingLimitCpm);
        builder.append(", limitCpmOnce=");
        builder.append(this.limitCpmOnce);
        builder.append('}');
        return builder.toString();
    }
    /**
     * 总收入CPM限制
     */
    public int totalCpmLimit;
    /**
     * 头条占比限制
     */
    public int ttCpmPercent;
    public int ksCpmPercent;
    public int biddingKsLimitPercent;
    /**
     * 头条bidding收入占比限制
     */
    public int biddingTtLimitPercent;
}
