package lottery

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryResultBean
import com.talrobex.motionpro.business.lottery.view.LotteryPanView
import kotlinx.coroutines.launch
import lottery.dialog.LotteryExchByPointDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LotteryWheelTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** A tap turns the wheel and, once the turn is over, asks for the draw; taps while it turns are ignored. */
    @Test
    fun tapTurnsTheWheelThenAsksForTheDraw() {
        val pan = LotteryPanView(activity, null)
        pan.setChance(2)
        val calls = mutableListOf<String>()
        pan.listener = object : LotteryPanView.SpinListener {
            override fun onSpinStart() {
                calls += "start"
            }

            override fun onSpinEnd() {
                calls += "end"
            }
        }
        val button = pan.requireViewById<View>(R.id.lottery_btn)
        button.performClick()
        button.performClick()
        assertEquals(listOf("start"), calls)
        assertTrue(pan.spinning)

        idle(600)
        assertEquals(listOf("start", "end"), calls)
        assertEquals("1", pan.requireViewById<TextView>(R.id.lottery_btn_status_chance_txt2).text.toString())
    }

    /** A result dialog shows the amounts; closed by its button, the waiting result flow goes on before the countdown ends. */
    @Test
    fun resultDialogClosedByItsButtonLetsTheFlowGoOn() {
        val bean = LotteryResultBean(3, "diamond", "point", 120.0, 20.0, 30.0, 100.0, "diamond", 1.0, 1.2, "", 0)
        var finished = false
        activity.lifecycleScope.launch {
            LotteryExchByPointDialog(activity, bean, isExchange = true).showWaitDelayDismiss(this)
            finished = true
        }
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("120", dialog.requireViewById<TextView>(R.id.cash_earn_number_title).text.toString())
        assertEquals("100积分=1钻石", dialog.requireViewById<TextView>(R.id.cash_diamond_rate).text.toString())
        val button = dialog.requireViewById<TextView>(R.id.cash_get)
        assertEquals("开心兑换(2s)", button.text.toString())

        button.performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(finished)
    }
}
