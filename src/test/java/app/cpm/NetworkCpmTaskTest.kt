package app.cpm

import ads.core.AdConfigManager
import app.prefs2.Prefs
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.splash.SplashActivity
import com.talrobex.motionpro.start.StartFlow
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import welvinex.WelviNexManager

@RunWith(RobolectricTestRunner::class)
class NetworkCpmTaskTest {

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

    /** Once the day's total reaches the cap, a network whose share is at or past its percent is shielded; the others are not. */
    @Test
    fun networkPastItsShareIsShielded() {
        val manager = NetworkCpmManager.InstanceHolder.instance
        manager.shieldMask = 0
        manager.config = NetworkCpmLimitData(
            JSONObject("""{"total_cpm_limit":1,"tt_cpm_percent":60,"gdt_cpm_percent":60,"bd_cpm_percent":60,"ks_cpm_percent":60}""")
        )
        NetworkCpmTask(900, 1, false).run()
        assertEquals(0, manager.shieldMask)

        NetworkCpmTask(200, 2, false).run()
        assertEquals(4096, manager.shieldMask)
        assertEquals(true, WelviNexManager.INSTANCE.reportedSources.contains(1))
        assertEquals(false, WelviNexManager.INSTANCE.reportedSources.contains(2))
    }

    /**
     * From the app's start: the caps that the server serves (module userCpmLimitConfig, kept in prefs and read by
     * the next start's AdConfigLoader) apply to the shown splash ad; one ad at the single-ad cap shields its network.
     */
    @Test
    fun servedCapShieldsTheNetworkOfTheShownAd() {
        server.state["ad.userCpmLimitConfig"] = """{"match_user_cpm_limit":{"cpm_once":1}}"""
        // The served configs are at hand as on a later start: kept in prefs, nothing in memory.
        val config = AdConfigManager.getInstance()
        config.logAdBatches(config.buildConfigTasks(true))
        val flow = StartFlow()
        flow.settleUntil { Prefs.getString("userCpmLimitConfig_data", "", "wz_file").isNotEmpty() }
        val manager = NetworkCpmManager.InstanceHolder.instance
        manager.config = null
        manager.shieldMask = 0
        val shielded = WelviNexManager.INSTANCE.reportedSources
        shielded.sources.clear()

        val splash = flow.launch() as SplashActivity
        flow.tap(R.id.privacy_yes_btn)
        flow.settleInRealTime(15000) { shielded.sources.size() > 0 }
        assertTrue(shielded.contains(splash.adBridgeLoader!!.cachedAd!!.sdk))
        assertEquals(manager.shieldMask, Prefs.getInt("sp_shield_sdks", 0, "network_cpm_file"))
    }
}
