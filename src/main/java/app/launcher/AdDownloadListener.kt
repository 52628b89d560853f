/*
 * Reports each app download to AdMediaInfoReporter once per app name and size. It dedupes through
 * the reporter's shared reportedKeys set. Idle, failure, finish and install callbacks clear that
 * set, so a later download of the same app is reported again.
 */
package app.launcher

import ads.core.BaseAd
import com.bytedance.sdk.openadsdk.TTAppDownloadListener

class AdDownloadListener(val adData: BaseAd) : TTAppDownloadListener {
    override fun onIdle() {
        AdMediaInfoReporter.instance.reportedKeys.clear()
    }

    override fun onDownloadActive(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String,
    ) {
        // The key joins name and size: app "Foo" of 1024 bytes gives "Foo1024".
        val key = appName + totalBytes
        // Repeated active callbacks for the same key report only once.
        if (!AdMediaInfoReporter.instance.reportedKeys.contains(key)) {
            AdMediaInfoReporter.instance.report(mapOf(
                "ad_app_name" to appName,
                "file_size" to totalBytes,
                "sign_id" to adData.requestTag
            ), adData.adTypeName)
            AdMediaInfoReporter.instance.reportedKeys.add(key)
        }
    }

    /**
     * Pausing keeps the keys, so resuming reports nothing new.
     */
    override fun onDownloadPaused(
        totalBytes: Long,
        currBytes: Long,
        fileName: String?,
        appName: String?,
    ) {}

    override fun onDownloadFailed(
        totalBytes: Long,
        currBytes: Long,
        fileName: String?,
        appName: String?,
    ) {
        AdMediaInfoReporter.instance.reportedKeys.clear()
    }

    override fun onDownloadFinished(
        totalBytes: Long,
        fileName: String?,
        appName: String?,
    ) {
        AdMediaInfoReporter.instance.reportedKeys.clear()
    }

    override fun onInstalled(
        fileName: String?,
        appName: String?,
    ) {
        AdMediaInfoReporter.instance.reportedKeys.clear()
    }
}
