package ads.adapter

import ad.AdLog
import app.auth.AuthCallback

/**
 * Loader of sdk 5 (Torch). The app uses Torch only for its landing pages and downloads
 * (AdConstants.LandingPageHandler); it loads no Torch ads, so every load fails at once.
 */
class ThirdPartyAdLoader : AdLoader {
    private fun fail(param: LoadAdParam, listener: AuthCallback) {
        AdLog.log("torch ${param.adTypeName} not supported, id = ${param.adId}", param.logTag)
        listener.onFailed(-12345, "暂不支持: ${param.adTypeName}")
    }

    override fun loadRewardVideo(param: LoadAdParam, listener: AuthCallback) = fail(param, listener)

    override fun loadSplash(param: LoadAdParam, listener: AuthCallback) = fail(param, listener)

    override fun loadFullScreenVideo(param: LoadAdParam, listener: AuthCallback) = fail(param, listener)

    override fun loadNativeExpress(param: LoadAdParam, listener: AuthCallback) = fail(param, listener)

    override fun loadUnsupported(param: LoadAdParam, listener: AuthCallback) = fail(param, listener)

    override fun loadInterstitial(queryParam: LoadAdParam, listener: AuthCallback) = fail(queryParam, listener)
}
