/*
 * Builds "ad_wz_sys" events for a triggered ad position and for a shown ad's platform details
 * taken from AdOperateInfo. Both fill the inherited params map.
 */
package app.report

import ads.core.BaseAd
import ad.stat.AdOperateInfo

class AdTriggerEvent : ReportEvent {
    constructor(adPos: String, adTriggerPoint: String) : super(
        eventType = "ad_wz_sys",
        action = "trigger"
    ) {
        params["ex_ary[ad_site]"] = adPos
        params["ex_ary[trigger_type]"] = adTriggerPoint
    }

    constructor(adData: BaseAd, adOperateInfo: AdOperateInfo) : super(
        eventType = "ad_wz_sys",
        action = "ad_platform_info"
    ) {
        params["ex_ary[ad_platform]"] = adData.cacheKey
        params["ex_ary[ad_cpm]"] = "${adData.cpm}"
        params["ex_ary[ad_style]"] = adData.adTypeName
        params["ex_ary[ad_type]"] = adData.bidType
        params["ex_ary[ad_site]"] = adData.adPos
        params["ex_ary[ad_group]"] = adData.adGroup
        params["ex_ary[ad_unique_id]"] = adData.uuid
        params["ex_ary[ad_operate_type]"] = adOperateInfo.operateType
        // Exactly one variant is sent: h5 operations get the url and description, and every other
        // type gets the app name.
        if (adOperateInfo.operateType != "h5") {
            params["ex_ary[ad_app_name]"] = adOperateInfo.appName
        } else {
            params["ex_ary[ad_h5_url]"] = adOperateInfo.h5Url
            params["ex_ary[ad_h5_desc]"] = adOperateInfo.h5Desc
        }
        // interactionType is sent as its string form.
        params["ex_ary[interaction_type]"] = "${adOperateInfo.interactionType}"
    }
}
