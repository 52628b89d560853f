/*
 * Sends an ad statistic whose extras map is JSON-encoded into "ex_ary[value]", alongside the style
 * in "ex_ary[ad_style]".
 */
package app.launcher

import analytics.NormalStatistic
import org.json.JSONObject

class AdDownloadReport(private val extra: Map<String, Any>, private val adStyle: String):
    NormalStatistic("ad_data_csj1", "health_ttazl", true) {
    override fun addExtras(map: MutableMap<String, String>?) {
        try {
            val json = JSONObject()
            extra.entries.forEach {
                json.put(it.key, it.value)
            }
            // A null or non-HashMap map throws here, and the catch passes it on unchanged.
            val params = map as HashMap<String, String>
            params.put("ex_ary[value]", json.toString())
            params.put("ex_ary[ad_style]", adStyle)
            super.addExtras(map)
        } catch (e: Exception) {
            super.addExtras(map)
        }

    }
}
