/*
 * Builds "ad_wz_sys" events for steps in an ad's life. One constructor reports a single ad under
 * an action the caller chooses. Another reports an extract with the chosen ad, which may be
 * absent, plus the top three cached ads of each style from AdManager. The last reports the jobs
 * before a try, grouped by group and then by channel, as JSON strings. Some constructors also
 * write their params to adLog.
 */
package app.report

import ad.adLog
import ads.core.BaseAd
import android.os.SystemClock
import app.channel.ChannelNames
import job.AdJob
import app.ad.cache.AdManager
import org.json.JSONObject
import adpos.AdPosData

class AdLogEvent : ReportEvent {
    // triggerCount 1 logs under "statF" and also reports wait_ms; any other value logs under "statA"
    constructor(action: String, adData: BaseAd, triggerCount: Int) : super(
        eventType = "ad_wz_sys",
        action = action
    ) {
        if (triggerCount != 1) {
            params["ex_ary[ad_platform]"] = adData.cacheKey
            params["ex_ary[ad_cpm]"] = "${adData.cpm}"
            params["ex_ary[ad_style]"] = adData.adTypeName
            params["ex_ary[ad_type]"] = adData.bidType
            params["ex_ary[ad_site]"] = adData.adPos
            "statA group: ${adData.adGroup}".adLog(adData.eventId)
            params["ex_ary[ad_group]"] = adData.adGroup
            params["ex_ary[ad_unique_id]"] = adData.uuid
            // Only these actions add the placement; any other action sends just the common fields.
            when (action) {
                "cache_show" -> {
                    // Gives the minutes between birthTime and now on the elapsedRealtime clock,
                    // truncated, so 150000 ms gives "2".
                    params["ex_ary[cached_time]"] =
                        "${((SystemClock.elapsedRealtime() - adData.birthTime) / 1000 / 60)}"
                    params["ex_ary[ad_platform_id]"] = adData.placement
                }

                "click", "request_show" -> params["ex_ary[ad_platform_id]"] =
                    adData.placement
            }
        } else {
            params["ex_ary[ad_platform]"] = adData.cacheKey
            params["ex_ary[ad_cpm]"] = "${adData.cpm}"
            params["ex_ary[ad_style]"] = adData.adTypeName
            params["ex_ary[ad_type]"] = adData.bidType
            params["ex_ary[ad_site]"] = adData.adPos
            "statF group: ${adData.adGroup}".adLog(adData.eventId)
            params["ex_ary[ad_group]"] = adData.adGroup
            params["ex_ary[wait_ms]"] = "${adData.showDuration}"
            params["ex_ary[ad_unique_id]"] = adData.uuid
            // In this branch, only "show" adds the placement.
            when (action) {
                "show" -> params["ex_ary[ad_platform_id]"] = adData.placement
            }
        }
    }

    constructor(
        bestAd: BaseAd?,
        posData: AdPosData,
        adTriggerPoint: String,
        adTriggerTime: Long,
        adPos: String,
    ) : super(
        eventType = "ad_wz_sys",
        action = "extract"
    ) {
        // With no bestAd, every ad field is sent as an empty string, while site and trigger type
        // are still set.
        params["ex_ary[ad_platform]"] = bestAd?.cacheKey ?: ""
        params["ex_ary[ad_cpm]"] = bestAd?.cpm?.toString() ?: ""
        params["ex_ary[ad_style]"] = bestAd?.adTypeName ?: ""
        params["ex_ary[ad_type]"] = bestAd?.bidType ?: ""
        params["ex_ary[ad_site]"] = posData.site
        params["ex_ary[trigger_type]"] = adTriggerPoint
        params["ex_ary[ad_group]"] = bestAd?.adGroup ?: ""
        params["ex_ary[ad_unique_id]"] = bestAd?.uuid ?: ""
        // adTriggerTime must come from SystemClock.elapsedRealtime for this difference to be a
        // duration in milliseconds.
        params["ex_ary[wait_ms]"] = "${SystemClock.elapsedRealtime() - adTriggerTime}"

        // Positions of type "cpm" use all their configured styles. Other positions use only the
        // chosen ad's style, or no style when bestAd is null.
        val availableStyles = if (posData.type == "cpm") {
            posData.availableStyles()
        } else {
            if (bestAd != null) {
                setOf(bestAd.adTypeName)
            } else {
                emptySet()
            }
        }
        params["ex_ary[available_styles]"] =
            if (availableStyles.isNotEmpty()) availableStyles.joinToString(",") else ""

        // the first three ads of each style, as "cpm_platform"
        if (availableStyles.isNotEmpty()) {
            for (type in availableStyles) {
                params["ex_ary[${type}]"] =
                    AdManager.getCache(type).sorted().take(3).joinToString(",") { CpmPlatformKey(it) }
            }
        } else {
            // Reached only when a non-cpm position has no bestAd, so the cache snapshot still
            // covers the position's configured styles.
            for (type in posData.availableStyles()) {
                params["ex_ary[${type}]"] =
                    AdManager.getCache(type).sorted().take(3).joinToString(",") { CpmPlatformLabel(it) }
            }
        }
    }

    constructor(
        adPos: String,
        adTriggerPoint: String,
        tryUniqueId: String,
        jobs: List<AdJob>,
        eventId: String,
    ) : super(
        eventType = "ad_wz_sys",
        action = "try_before_hierarchy"
    ) {
        params["ex_ary[ad_site]"] = adPos
        params["ex_ary[trigger_type]"] = adTriggerPoint
        params["ex_ary[try_unique_id]"] = tryUniqueId
        // With no jobs, only the site, trigger type and try id are sent.
        if (jobs.isNotEmpty()) {
            val groupedMap =
                jobs.groupByTo(
                    mutableMapOf()
                ) { it.group }
            // Each group becomes one param. For example, jobs 5 and 7 on channel A and job 9 on
            // channel B in group g make ex_ary[g] hold A → "5,7" and B → "9", where A and B are
            // describeChannel names.
            groupedMap.forEach { (groupId, groupJobs) ->
                val channelMap = mutableMapOf<String, String>()
                groupJobs.forEach { job ->
                    val channelName = ChannelNames.describeChannel(job.channel)
                    // let returns Unit, so the elvis put runs only for a channel not yet in the
                    // map. Later ids are appended in job order.
                    channelMap[channelName]?.let {
                        channelMap[channelName] = "$it,${job.id}"
                    } ?: channelMap.put(channelName, "${job.id}")
                }
                val json = JSONObject()
                channelMap.forEach { (key, value) ->
                    json.put(key, value)
                }
                params["ex_ary[$groupId]"] = json.toString()
            }
        }
        "statL: $params".adLog(eventId)
    }
}
