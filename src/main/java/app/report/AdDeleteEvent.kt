/*
 * Builds "ad_wz_sys" events for ads removed from the cache, together with the way they were
 * removed. It also builds a max_income event that compares a configured cpm with the user's best
 * cpm.
 */
package app.report

import ads.core.BaseAd
import app.channel.ChannelNames

class AdDeleteEvent : ReportEvent {
    constructor(adData: BaseAd, deleteWay: String) : super(
        eventType = "ad_wz_sys",
        action = "cache_delete"
    ) {
        params["ex_ary[ad_platform]"] = adData.cacheKey
        params["ex_ary[ad_cpm]"] = "${adData.cpm}"
        params["ex_ary[ad_style]"] = adData.adTypeName
        params["ex_ary[ad_type]"] = adData.bidType
        params["ex_ary[delete_way]"] = deleteWay
        params["ex_ary[ad_unique_id]"] = adData.uuid
    }


    constructor(configCpm: Int, bestCpm: Float, chl: Int) : super(
        eventType = "ad_wz_sys",
        action = "max_income"
    ) {
        params["ex_ary[config_max_income]"] = "$configCpm"
        // Rounds to two decimals, so 3.456 becomes "3.46".
        params["ex_ary[user_max_income]"] = "${String.format("%.2f", bestCpm)}"
        params["ex_ary[ad_platform]"] = ChannelNames.getChannelName(chl)
    }
}
