/*
 * Declares one load entry point per ad format; each takes a LoadAdParam describing the request and
 * hands the loaded ad or a failure to the AuthCallback passed in.
 */
package ads.adapter

import ads.core.FullScreenAd
import ads.core.InterstitialAd
import ads.core.RewardVideoAd2
import app.auth.AuthCallback

interface AdLoader {

    fun loadRewardVideo(param : LoadAdParam, listener: AuthCallback)

    fun loadSplash(param : LoadAdParam, listener: AuthCallback)

    fun loadFullScreenVideo(param : LoadAdParam, listener: AuthCallback)

    fun loadNativeExpress(param : LoadAdParam, listener: AuthCallback)

    fun loadUnsupported(param: LoadAdParam, listener: AuthCallback)

    fun loadInterstitial(queryParam: LoadAdParam, listener: AuthCallback)
}
