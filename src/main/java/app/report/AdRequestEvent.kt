/*
 * Builds "ad_wz_sys" request events. One uses an action the caller chooses and carries per-channel
 * counts of existing ads by cpm. The other, filter_by_recent_cpm, compares the returned maximum
 * cpm with the recent maximum cpm.
 */
package app.report

import ad.adLog
import app.channel.ChannelNames
import org.json.JSONObject

class AdRequestEvent : ReportEvent {
    constructor(
        action: String,
        reqUid: Long,
        adSite: String,
        adStyle: String,
        uniqueId: String,
        existList: Map<Int, Map<Int, Int>>,
    ) : super(
        eventType = "ad_wz_sys",
        action = action
    ) {
        params["ex_ary[request_time]"] = "$reqUid"
        params["ex_ary[try_unique_id]"] = uniqueId
        // An empty site leaves the key out instead of sending an empty value.
        if (adSite.isNotEmpty()) {
            params["ex_ary[ad_site]"] = adSite
        }
        params["ex_ary[ad_style]"] = adStyle
        val chlMap = existList
        // Each channel becomes one JSON param, so cpm 100 with count 2 and cpm 50 with count 1
        // give {"100":2,"50":1}. Channels with the same name overwrite each other.
        chlMap.forEach { (chl, cpmMap) ->
            val json = JSONObject()
            // Any exception while filling is swallowed, so a partly filled object is still logged
            // and sent.
            try {
                cpmMap.forEach { (cpm, count) ->
                    json.put(cpm.toString(), count)
                }
            } catch (_: Exception) {
            }
            "ex_ary[${ChannelNames.getChannelName(chl)}] -> $json".adLog("fzp")
            params["ex_ary[${ChannelNames.getChannelName(chl)}]"] = json.toString()
        }
    }

    constructor(
        adPlatform: String,
        returnMaxCpm: Int,
        filterMaxCpm: Float,
        adTypeName: String,
        adPos: String,
        adGroup: String,
    ) : super(
        eventType = "ad_wz_sys",
        action = "filter_by_recent_cpm"
    ) {
        params["ex_ary[ad_platform]"] = adPlatform
        params["ex_ary[return_ad_cpm_max]"] = "${returnMaxCpm}"
        params["ex_ary[filter_by_recent_ad_cpm_max]"] = "${filterMaxCpm}"
        params["ex_ary[ad_style]"] = adTypeName
        params["ex_ary[ad_site]"] = adPos
        params["ex_ary[ad_group]"] = adGroup
    }
}
