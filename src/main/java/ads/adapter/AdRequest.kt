package ads.adapter

import android.content.Context

/**
 * 广告加载参数
 */

class AdRequest(val context: Context,
                val sdkType: Int,
                val adTypeName: String,
                val adPosition: String,
                val group: String,
                val adId: String,
                val enableLog: Boolean) {
    /**
     * Used as the price for non-bidding loads; bidding loads take the price from the SDK instead.
     */
    var cpm = 0
    var loadTimeMs: Long = 0
    var sceneName: String? = null
    var autoRetry = false
    var logTag = ""
    /**
     * -1 means no width was set.
     */
    var feedWidth = -1
    var extraData = ""


    /**
     * 是否为bidding广告
     */
    fun isBidding(): Boolean {
        // Bidding is decided only by an exact, case-sensitive match on group.
        return group == "bidding"
    }

    /**
     * sdk 类型是否为 100
     */
    fun isDefaultSdk(): Boolean {
        return sdkType == 100
    }

    override fun toString(): String {
        return "LoadAdParam(sdk = $sdkType, adTypeName = $adTypeName, id = $adId, group = $group)"
    }
}
