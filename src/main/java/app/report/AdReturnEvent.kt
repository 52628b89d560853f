/*
 * Reports an ad coming back, with the action front_return or back_return chosen by the flag. It
 * ties the ad's fields to the try id adUid, and only front returns carry ad_site.
 */
package app.report

import ads.core.BaseAd

class AdReturnEvent(isFrontReturn: Boolean, adData: BaseAd, adUid: String) : ReportEvent(
    eventType = "ad_wz_sys",
    action = if (isFrontReturn) "front_return" else "back_return"
) {
    init {
        params["ex_ary[ad_platform]"] = adData.cacheKey
        params["ex_ary[ad_cpm]"] = "${adData.cpm}"
        params["ex_ary[ad_style]"] = adData.adTypeName
        params["ex_ary[ad_type]"] = adData.bidType
        params["ex_ary[ad_group]"] = adData.adGroup
        params["ex_ary[ad_unique_id]"] = adData.uuid
        params["ex_ary[try_unique_id]"] = adUid
        if (isFrontReturn) {
            params["ex_ary[ad_site]"] = adData.adPos
        }
    }
}
