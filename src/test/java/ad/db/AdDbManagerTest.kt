package ad.db

import ads.core.AdConfigManager
import androidx.test.core.app.ApplicationProvider
import app.prefs2.Prefs
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.splash.SplashActivity
import com.talrobex.motionpro.start.StartFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class AdDbManagerTest {

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
            System.setProperty("apiBase", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("apiBase")
            server.stop()
        }
    }

    /** AdDbManager opens the hand-written Room database and its writes are read back through AdDao. */
    @Test
    fun countWrittenByManagerIsReadBackAndUpdated() = runBlocking {
        AdDbManager.application = ApplicationProvider.getApplicationContext()
        AdDbManager.insertAdCountEntity(AdCountEntity(0, "reward_video", 1, "2026-12-13"))
        AdDbManager.ioScope.coroutineContext[Job]!!.children.forEach { it.join() }
        val dao = AdDbManager.getDatabase().adDao()
        val row = withContext(Dispatchers.IO) { dao.getAdCountByType("reward_video") }!!
        assertEquals(1, row.count)

        AdDbManager.updateAdCountEntity(row.copy(count = 2))
        AdDbManager.ioScope.coroutineContext[Job]!!.children.forEach { it.join() }
        assertEquals(2, withContext(Dispatchers.IO) { dao.getAdCountByType("reward_video") }!!.count)
        assertNull(withContext(Dispatchers.IO) { dao.getAdCountByType("splash") })
    }

    /** From the app's start: the splash's loaded ad leaves its load_ad_suc row, numbered under the row cursor the prefs keep. */
    @Test
    fun loadedAdLeavesItsLoadRow() = runBlocking {
        val config = AdConfigManager.getInstance()
        config.logAdBatches(config.buildConfigTasks(true))
        val flow = StartFlow()
        val splash = flow.launch() as SplashActivity
        flow.tap(R.id.privacy_yes_btn)
        flow.settleInRealTime(15000) { splash.adBridgeLoader?.cachedAd != null }
        val dao = AdDbManager.getDatabase().adDao()
        var rows = emptyList<AdRequest>()
        for (i in 0 until 150) {
            val ad = splash.adBridgeLoader?.cachedAd
            if (ad != null) {
                rows = withContext(Dispatchers.IO) { dao.getRecentLoadAdSucBySdkAndType(ad.sdk, ad.adTypeName, if (ad.bidding) 1 else 0, 1) }
                if (rows.isNotEmpty()) break
            }
            flow.settle(100)
        }
        assertEquals(splash.adBridgeLoader!!.cachedAd!!.cpm, rows.single().cpm)
        assertTrue(rows.single().rowNum in 0..Prefs.getInt("shared_key_ad_load_suc_cursor", -1, "ad_db_file"))
    }

    /** Frozen slot ids whose unfreeze time has passed are dropped; the others stay. */
    @Test
    fun expiredFrozenIdsAreDeleted() = runBlocking {
        AdDbManager.application = ApplicationProvider.getApplicationContext()
        val dao = AdDbManager.getDatabase().adDao()
        withContext(Dispatchers.IO) {
            dao.insertAdIdFrozen(AdItem(0, 1, "old", 100, "splash", 1_000L))
            dao.insertAdIdFrozen(AdItem(0, 2, "new", 200, "splash", 5_000L))
            dao.deleteExpiredAdIdFrozen(2_000L)
        }
        assertEquals(listOf("new"), withContext(Dispatchers.IO) { dao.getAllAdIdFrozen() }.map { it.adId })
    }
}
