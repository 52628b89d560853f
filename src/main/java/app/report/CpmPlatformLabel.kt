/*
 * Gives the same cpm_cacheKey text as CpmPlatformKey.
 */
package app.report

import ads.core.BaseAd

object CpmPlatformLabel : (BaseAd) -> String {
    override fun invoke(it: BaseAd): String {
        return "${it.cpm}_${it.cacheKey}"
    }
}
