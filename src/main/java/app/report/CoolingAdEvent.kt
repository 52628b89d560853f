/*
 * Reports the ad site, and for each group key a JSON object holding the group name and the ids of
 * its cooling jobs, joined by channel.
 */
package app.report

import app.channel.ChannelNames
import job.AdGroupJobs
import org.json.JSONObject

class CoolingAdEvent(adPos: String, coolingAdIds: Map<String, AdGroupJobs>) : ReportEvent(
    eventType = "ad_wz_sys",
    action = "cooling_ad_ids",
) {
    init {
        val adPosObj = coolingAdIds
        params["ex_ary[ad_site]"] = adPos
        adPosObj.forEach { (groupKey, group) ->
            // item ids of the group, keyed by channel
            val mergedJobs = group.jobs.groupBy { it.channel }
            val key = "ex_ary[$groupKey]"
            val valueJson = JSONObject()
            valueJson.put("ad_group", group.groupName)
            // Here key is the channel, which shadows the param key built above. Each channel name
            // maps to its ids joined by commas, such as "3,8".
            mergedJobs.forEach { (key, value) ->
                valueJson.put(
                    ChannelNames.describeChannel(key),
                    value.joinToString(",", transform = AdIdStringifier)
                )
            }
            params[key] = valueJson.toString()
        }
    }
}
