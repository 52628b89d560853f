package com.talrobex.motionpro.video

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.core.AdConfigManager
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.start.StartFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** A caller opens the reward video page; the stand-in video plays to its end, is closed, and the reward reaches the caller. */
@RunWith(RobolectricTestRunner::class)
class CoinVideoLauncherTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
            System.setProperty("apiBase", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("apiBase")
        }
    }

    private fun findText(v: View, text: String): TextView? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun rewardVideoPlaysAndTheRewardReachesTheCaller() {
        val config = AdConfigManager.getInstance()
        config.logAdBatches(config.buildConfigTasks(true))
        val flow = StartFlow()
        flow.launch()
        flow.tap(R.id.privacy_yes_btn)
        val home = flow.awaitNextActivity(30000)!!

        var result: CoinVideoLauncher.LaunchResult? = null
        CoroutineScope(Dispatchers.Unconfined).launch {
            result = CoinVideoLauncher.launch(home, CoinVideoParameter(listOf(AdPosKeyInfo("reward_video", "reward_video", "task_show", "task_close"))))
        }
        val page = flow.awaitNextActivity(1000) as CoinVideoActivity
        assertEquals("reward_video", page.adPosition)

        var close: TextView? = null
        for (i in 0 until 100) {
            close = findText(StartFlow.root(page), "×")
            if (close != null) break
            flow.settle(100)
        }
        flow.settle(6000)
        // The user closes the video, then the ads shown over and after it, until the page leaves.
        for (i in 0 until 10) {
            if (page.isFinishing) break
            findText(StartFlow.root(page), "×")!!.performClick()
            flow.settle(1000)
        }

        assertTrue(page.isFinishing)
        val success = result as CoinVideoLauncher.LaunchResult.LaunchSuccess
        assertTrue(success.code > 0)
    }

    @Test
    fun closingBeforeTheEndGivesNoReward() {
        val config = AdConfigManager.getInstance()
        config.logAdBatches(config.buildConfigTasks(true))
        val flow = StartFlow()
        val splash = flow.launch()
        StartFlow.root(splash).findViewById<View>(R.id.privacy_yes_btn)?.takeIf { it.isShown }?.let { flow.tap(R.id.privacy_yes_btn) }
        val home = flow.awaitNextActivity(30000)!!

        var result: CoinVideoLauncher.LaunchResult? = null
        CoroutineScope(Dispatchers.Unconfined).launch {
            result = CoinVideoLauncher.launch(home, CoinVideoParameter(listOf(AdPosKeyInfo("reward_video", "reward_video", "task_show", "task_close"))))
        }
        val page = flow.awaitNextActivity(1000) as CoinVideoActivity
        var close: TextView? = null
        for (i in 0 until 100) {
            close = findText(StartFlow.root(page), "×")
            if (close != null) break
            flow.settle(100)
        }
        close!!.performClick()
        flow.settle(8000)

        assertTrue(page.isFinishing)
        assertTrue(result !is CoinVideoLauncher.LaunchResult.LaunchSuccess)
    }
}
