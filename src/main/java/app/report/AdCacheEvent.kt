/*
 * Builds "ad_wz_sys" events about cached ads, and each constructor sets its own action. cache_add
 * records an ad with the way it was added. csj_bidding_show records bidding figures and logs the
 * params. gromore_cpm records a maximum cpm that the caller passes in.
 */
package app.report

import ad.adLog
import ads.core.BaseAd

class AdCacheEvent : ReportEvent {
    constructor(adData: BaseAd, addWay: String) : super(
        eventType = "ad_wz_sys",
        action = "cache_add"
    ) {
        params["ex_ary[ad_platform]"] = adData.cacheKey
        params["ex_ary[ad_cpm]"] = "${adData.cpm}"
        params["ex_ary[ad_style]"] = adData.adTypeName
        params["ex_ary[ad_type]"] = adData.bidType
        params["ex_ary[add_way]"] = addWay
        // A null adPos is sent as an empty string.
        params["ex_ary[ad_site]"] = adData.adPos ?: ""
        params["ex_ary[ad_unique_id]"] = adData.uuid
    }

    constructor(adData: BaseAd) : super(
        eventType = "ad_wz_sys",
        action = "csj_bidding_show"
    ) {
        params["ex_ary[return_cpm_own]"] = "${adData.loadStatus}"
        params["ex_ary[show_cpm_true]"] = "${adData.cpm}"
        params["ex_ary[ad_style]"] = adData.adTypeName
        // Negative adIndex values are clamped to zero, so -1 is sent as "0".
        params["ex_ary[other_max_cpm]"] = "${if (adData.adIndex < 0) 0 else adData.adIndex}"
        params["ex_ary[ad_unique_id]"] = adData.uuid
        params["ex_ary[ad_site]"] = adData.adPos
        "statH: $params".adLog(adData.eventId)
    }

    constructor(adData: BaseAd, maxCpm: Int) : super(
        eventType = "ad_wz_sys",
        action = "gromore_cpm"
    ) {
        params["ex_ary[ad_unique_id]"] = adData.uuid
        params["ex_ary[ad_style]"] = adData.adTypeName
        params["ex_ary[ad_cpm]"] = "${maxCpm}"
    }
}
