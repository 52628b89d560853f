/*
 * Holds the inputs for one ad load. The constructor fixes the identity values, and mutable fields
 * such as cpm, logTag and feedWidth are filled in before the object is handed to a loader.
 */
package ads.adapter

import android.content.Context

/**
 * 广告加载参数
 */

class LoadAdParam(@JvmField val context: Context,
                @JvmField val sdkType: Int,
                @JvmField val adTypeName: String,
                @JvmField val adPosition: String,
                @JvmField val group: String,
                @JvmField val adId: String,
                @JvmField val enableLog: Boolean) {
    /**
     * Price used when the request is not bidding; loaders pass it through unchanged.
     */
    @JvmField var cpm = 0
    @JvmField var loadTimeMs: Long = 0
    @JvmField var sceneName: String? = null
    @JvmField var autoRetry = false
    @JvmField var logTag = ""
    @JvmField var feedWidth = -1
    @JvmField var extraData = ""
    /** 代码位id */
    @JvmField val codeId = adId
    /**
     * Evaluated once at construction; because group is a val, it always equals isBidding().
     */
    @JvmField val bidding = isBidding()


    /**
     * 是否为bidding广告
     */
    fun isBidding(): Boolean {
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
