/*
 * Plays a rewarded video from the sign-in dialog's activity and reports the sign-in task only when
 * the launch succeeds; any other result shows an error toast and reports nothing.
 */
package com.talrobex.motionpro.business.main.task.dialog

import app.toast.ToastUtils
import com.health.app.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.video.CoinVideoLauncher
import com.talrobex.motionpro.video.CoinVideoParameter

internal suspend fun SignDialog.watch() {
    val activity: BaseFrameActivity = this.activity
    val result = CoinVideoLauncher.launch(activity, CoinVideoParameter(listOf(AdPosKeyInfo("task_login_video", "task_sign_event", "task_sign_ad", ""))))
    // This check also smart-casts result, so its code can be read below.
    if (result !is CoinVideoLauncher.LaunchResult.LaunchSuccess) {
        ToastUtils.showResId(R.string.mm_video_error)
        return
    }
    // The sign-in reward is reported only after a successful launch, with that launch's code (cpm).
    lorreDexModel.doneTask("signin_reward", result.code)
}
