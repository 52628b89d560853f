package app.cpm

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welvinex.WelviNexManager

@RunWith(RobolectricTestRunner::class)
class NetworkCpmTaskTest {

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
}
