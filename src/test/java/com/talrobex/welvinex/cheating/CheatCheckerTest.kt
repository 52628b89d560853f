package com.talrobex.welvinex.cheating

import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheatCheckerTest {

    private fun serve(config: String) {
        AntiCheatingConfig().onResult(true, JSONObject(config))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** With the server's "in" list naming usb, an app position is blocked once ADB is on, and not before. */
    @Test
    fun positionBlockedWhenFlagIsOnServerList() {
        val resolver = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver
        Settings.Secure.putInt(resolver, Settings.Global.ADB_ENABLED, 0)
        serve("""{"in":["usb"],"out":[],"lock":[]}""")
        assertFalse(CheatChecker.Holder.INSTANCE.isAdBlocked("home_feed"))

        Settings.Secure.putInt(resolver, Settings.Global.ADB_ENABLED, 1)
        serve("""{"in":["usb"],"out":[],"lock":[]}""")
        assertTrue(CheatChecker.Holder.INSTANCE.isAdBlocked("home_feed"))
    }

    /** A flag that no server list names blocks nothing. */
    @Test
    fun flagNotListedBlocksNothing() {
        val resolver = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver
        Settings.Secure.putInt(resolver, Settings.Global.ADB_ENABLED, 1)
        serve("""{"in":["xxqg"],"out":["xxqg"],"lock":["xxqg"]}""")
        assertFalse(CheatChecker.Holder.INSTANCE.isAdBlocked("home_feed"))
        assertFalse(CheatChecker.Holder.INSTANCE.isAdBlocked(null))
    }
}
