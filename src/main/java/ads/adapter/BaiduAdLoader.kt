/*
 * Builds Baidu SDK ad objects for each format from a LoadAdParam and starts loading them. The
 * matching Baidu*Listener receives the results and forwards them to the AuthCallback. Each loader
 * reads the last stored bid outcome for the ad type from prefs. When that value is positive, it is
 * attached to the request as custom extras A and B. Except for native express, the SDK object is
 * wrapped in an app-side ad holder and stored in adHintView, and cpm is seeded with param.cpm
 * before load() is called. The listener later reads adHintView back to replace cpm with the SDK's
 * ecpm on bidding loads.
 */
package ads.adapter

import ad.AdLog
import ads.core.FullScreenAd
import ads.core.InterstitialAd
import ads.core.RewardVideoAd2
import app.ads.FullScreenVideoAdData
import app.ads.InterstitialAdWrapper
import app.ads.RewardAdWrapper
import app.ads.SplashAdData
import app.auth.AuthCallback
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.FullScreenVideoAd
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.baidu.mobads.sdk.api.SplashAd
import app.prefs2.Prefs

class BaiduAdLoader : AdLoader {

    /**
     * Maps the last digit of the stored last-win value to the code sent as extra A: 1 and 4 map to
     * themselves, 2 and 3 swap, and any other digit, including 0, gives "5".
     */
    fun mapLastWinCode(code: Int) = when (code) {
        1 -> "1"
        2 -> "3"
        3 -> "2"
        4 -> "4"
        else -> "5"
    }

    override fun loadRewardVideo(param : LoadAdParam, listener: AuthCallback) {
        AdLog.log("bd ${param.adTypeName} try, id = ${param.adId}, isBidding: ${param.bidding}", param.logTag)
        val adData = RewardAdWrapper(param)
        val bdAd = RewardVideoAd(param.context, param.adId, BaiduRewardVideoListener(adData, param, listener))

        //上一次竞价，参与决策
        val lastWin =
            Prefs.getInt("sp_key_last_win_${param.adTypeName}", -1, "ad_system_file")
        // Values of 0 or less, including the -1 default when nothing is stored, send no extras.
        // For a stored 53, 53 % 10 = 3 maps to A = "2", and 53 / 10 = 5 gives B = "500".
        if (lastWin > 0) {
            val requestParameters =
                RequestParameters.Builder().addCustExt("A", mapLastWinCode(lastWin % 10))
                    .addCustExt("B", "${(lastWin / 10) * 100}")
                    .build()
            bdAd.setRequestParameters(requestParameters)
        }

        // adHintView must be set before load(), because the listener's onAdLoaded looks it up to
        // read ecpmLevel. cpm starts as the configured param.cpm and is overwritten only on
        // bidding loads.
        adData.adHintView = bdAd
        adData.cpm = param.cpm
        bdAd.load()
    }

    override fun loadSplash(param : LoadAdParam, listener: AuthCallback) {
        AdLog.log("bd ${param.adTypeName} try, id = ${param.adId}, isBidding: ${param.bidding}", param.logTag)
        val adData = SplashAdData(param)
        // SplashAd takes its request parameters in the constructor, so the builder carries the
        // timeout and download-info extras and gets the last-win extras before SplashAd is
        // created.
        var rpBuilder =
            RequestParameters.Builder().addExtra("timeout", "5000")
                .addExtra("displayDownloadInfo", "true")

        //上一次竞价，参与决策
        val lastWin =
            Prefs.getInt("sp_key_last_win_${param.adTypeName}", -1, "ad_system_file")
        if (lastWin > 0) {
            rpBuilder = rpBuilder.addCustExt("A", mapLastWinCode(lastWin % 10))
                .addCustExt("B", "${(lastWin / 10) * 100}")
        }

        val bdAd = SplashAd(
            param.context,
            param.adId,
            rpBuilder.build(),
            BaiduSplashListener(adData, param, listener)
        )
        adData.adHintView = bdAd
        adData.cpm = param.cpm
        bdAd.load()
    }

    override fun loadFullScreenVideo(param : LoadAdParam, listener: AuthCallback) {
        AdLog.log("bd ${param.adTypeName} try, id = ${param.adId}, isBidding: ${param.bidding}", param.logTag)
        val adData = FullScreenVideoAdData(param)
        val bdAd =
            FullScreenVideoAd(param.context, param.adId, BaiduFullScreenListener(adData, param, listener))

        //上一次竞价，参与决策
        val lastWin =
            Prefs.getInt("sp_key_last_win_${param.adTypeName}", -1, "ad_system_file")
        if (lastWin > 0) {
            val requestParameters =
                RequestParameters.Builder().addCustExt("A", mapLastWinCode(lastWin % 10))
                    .addCustExt("B", "${(lastWin / 10) * 100}")
                    .build()
            bdAd.setRequestParameters(requestParameters)
        }

        adData.adHintView = bdAd
        adData.cpm = param.cpm
        bdAd.load()
    }

    override fun loadNativeExpress(param : LoadAdParam, listener: AuthCallback) {
        AdLog.log("bd ${param.adTypeName} try, id = ${param.adId}, isBidding: ${param.bidding}", param.logTag)
        // No wrapper is made here: BaiduNativeExpressListener builds the feed wrapper from the
        // first returned ad and sets its cpm there.
        val rpBuilder = RequestParameters.Builder().downloadAppConfirmPolicy(1)
        //上一次竞价，参与决策
        val lastWin =
            Prefs.getInt("sp_key_last_win_${param.adTypeName}", -1, "ad_system_file")
        if (lastWin > 0) {
            rpBuilder.addCustExt("A", mapLastWinCode(lastWin % 10))
                .addCustExt("B", "${(lastWin / 10) * 100}")
        }
        BaiduNativeManager(param.context, param.adId).loadExpressAd(rpBuilder.build(), BaiduNativeExpressListener(param, listener))
    }

    override fun loadUnsupported(param: LoadAdParam, listener: AuthCallback) {
        // Fails at once with code 0, without touching the SDK or reporting to AdManager.
        listener.onFailed(0,  "暂不支持: ${param.adTypeName}")
    }

    override fun loadInterstitial(queryParam: LoadAdParam, listener: AuthCallback) {
        AdLog.log(
            "bd ${queryParam.adTypeName} try, id = ${queryParam.adId}, isBidding: ${queryParam.bidding}", queryParam.logTag)

        val adData = InterstitialAdWrapper(queryParam)

        val ad =
            ExpressInterstitialAd(queryParam.context, queryParam.adId)

        //上一次竞价，参与决策
        val lastWin = Prefs.getInt("sp_key_last_win_${queryParam.adTypeName}", -1, "ad_system_file")
        if (lastWin > 0) {
            val requestParameters =
                RequestParameters.Builder().addCustExt("A", mapLastWinCode(lastWin % 10))
                    .addCustExt("B", "${(lastWin / 10) * 100}")
                    .build()
            ad.setRequestParameters(requestParameters)
        }

        adData.adHintView = ad
        adData.cpm = queryParam.cpm

        // The load listener is attached after adHintView is set and before load(), so onADLoaded
        // finds the ExpressInterstitialAd when it reads ecpmLevel.
        ad.setLoadListener(BaiduInterstitialListener(adData, queryParam, listener))
        ad.load()
    }
}
