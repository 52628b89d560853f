package ads

import ad.db.AdDbManager
import ad.db.AdShowCoroutine
import ads.adapter.LoadAdParam
import adconfig.AdGlobalConfig
import adsdk.AdManager
import android.app.Activity
import android.os.Looper
import app.ads.AdConstants
import app.ads.InterstitialAdWrapper
import app.auth.AuthCallback
import ads.core.BaseAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdShowRecordTest {

    /** A shown ad is counted in the ad database row of its network and type, with its price. */
    @Test
    fun shownAdIsCountedInTheAdDatabase() = runBlocking {
        AdManager.Holder.INSTANCE.adConfig = AdGlobalConfig().apply { gdtAppId = "gdt_app" }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var loaded: BaseAd? = null
        val param = LoadAdParam(activity, 2, "interstitial", "back_interstitial", "C", "gdt_interstitial", true)
        param.cpm = 450
        AdConstants.INSTANCE.loadAd(param, object : AuthCallback {
            override fun onResult(ad: BaseAd) {
                loaded = ad
            }

            override fun onFailed(code: Int, msg: String) {}
        })
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (loaded as InterstitialAdWrapper).showAd(activity)
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        AdShowCoroutine.scope.coroutineContext[Job]!!.children.forEach { it.join() }

        val row = withContext(Dispatchers.IO) { AdDbManager.getDatabase().adDao().getAdEntity(2, "interstitial", 0) }!!
        assertEquals(1, row.showCount)
        assertEquals(450, row.lastCpm)
        assertEquals(0.45, row.dayCumulativeIncome, 1e-9)
    }
}
