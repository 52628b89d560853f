/*
 * Formats an ad as its cpm and cacheKey joined by an underscore.
 */
package app.report

import ads.core.BaseAd

object CpmPlatformKey : (BaseAd) -> String {
    override fun invoke(it: BaseAd): String {
        return "${it.cpm}_${it.cacheKey}"
    }
}
