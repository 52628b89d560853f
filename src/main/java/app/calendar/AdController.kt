package app.calendar

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.toast.ToastUtils
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.video.CoinVideoLauncher
import com.talrobex.motionpro.video.CoinVideoParameter
import kotlinx.coroutines.launch

/**
 * Reward videos of the dividend calendar.
 */
object AdController {

    /** Plays the reward video of [adPos]; [onReward] runs once it has paid. */
    fun showGold(activity: FragmentActivity, adPos: String, onReward: () -> Unit) {
        activity.lifecycleScope.launch {
            val result = CoinVideoLauncher.launch(activity, CoinVideoParameter(listOf(AdPosKeyInfo(adPos, "bonous_event", adPos, ""))))
            if (result is CoinVideoLauncher.LaunchResult.LaunchSuccess) {
                onReward()
            } else {
                ToastUtils.showResId(R.string.mm_video_error)
            }
        }
    }
}
