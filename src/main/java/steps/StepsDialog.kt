/*
 * Shows a dialog with a five-column grid of step red packages, where tapping an item plays a
 * reward video and, after a successful launch, reports the task and shows the coin reward. A type
 * of 1 picks the task variants of the analytics event names and ad position keys, and any other
 * value picks the plain step ones. onStart attaches two observers to StepsManager's live data with
 * the activity as owner, and dismiss detaches them. onStart also sizes the window from the screen
 * height and passes a matching scale to the adapter.
 */
package steps

import analytics.StatManager
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseDialog
import app.bonus.dialog.CloseClickListener
import app.bonus.dialog.RulesClickListener
import app.home.ui.HomeStateObserver
import logging.Logger
import app.task.FetchStepInfoCoroutine
import app.task.StepsManager
import app.task.TasksManager
import app.lorredex.LorreDexModel
import app.toast.ToastUtils
import app.core.AppGlobals
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.model.TaskAction
import com.talrobex.motionpro.business.steps.SpacesItemDecoration
import com.talrobex.motionpro.business.steps.StepsRedPackageAdapter
import com.talrobex.motionpro.databinding.DialogStepsBinding
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.video.CoinVideoLauncher
import com.talrobex.motionpro.video.CoinVideoParameter
import kotlinx.coroutines.launch
import lottery.RewardDialogObserver
import reward.CoinRewardDialog

class StepsDialog(@JvmField val activity: FragmentActivity,val type: Int) : BaseDialog(activity) {

    companion object {
        const val DEFAULT_TYPE = 0
    }


    /**
     * Inflated on first use with no parent view; onCreate then sets its root as the dialog
     * content.
     */
    val binding: DialogStepsBinding by lazy {
        DialogStepsBinding.bind(layoutInflater.inflate(R.layout.dialog_steps, null, false))
    }

    private val rewardObserver: RewardDialogObserver = RewardDialogObserver(this, 4)

    private val rateObserver: HomeStateObserver = HomeStateObserver(this, 3)

    /**
     * Removes the observers that onStart attached with the activity as lifecycle owner; without
     * this they would keep getting updates for as long as the activity lives, after the dialog is
     * gone.
     */
    override fun dismiss() {
        super.dismiss()
        Logger.log("StepsDialog","onClose")
        StepsManager.stepRedPackages.removeObserver(rewardObserver)
        StepsManager.stepInfo.removeObserver(rateObserver)
    }

    /**
     * Every item callback from the grid starts the reward video flow.
     */
    val adapter by lazy {
        StepsRedPackageAdapter {
            showAd()
        }
    }

    fun showAd() {
        if (type == 1) {
            StatManager.getInstance().report("task_step_event", "task_step_show_click")
        } else {
            StatManager.getInstance().report("step_event", "step_click_get")
        }
        // The video launch runs in the activity's lifecycle scope, not the dialog's.
        activity.lifecycleScope.launch {
            val launchResult =
                CoinVideoLauncher.launch(context, CoinVideoParameter(
                    if (type == 1) listOf(
                        AdPosKeyInfo(
                            "task_step_video", "task_step_event", "task_step_ad", ""
                        )
                    ) else listOf(
                        AdPosKeyInfo(
                            "task_step_video", "step_event", "step_click_raward", ""
                        )
                    )
                ))
            // Only a successful launch reports the task, passing the launch result's code as the
            // cpm value.
            if (launchResult is CoinVideoLauncher.LaunchResult.LaunchSuccess) {
                LorreDexModel().reportTaskDone(
                    action = TaskAction.STEP_VIDEO_REWARD.action,
                    watch_video = true,
                    cpm = launchResult.code
                ) {
                    // Runs once the report completes: it shows the amount from the response, then
                    // refreshes step info and the task list so both reflect the claim.
                    CoinRewardDialog.show(context, it.shareMoney, "step_video_reward")
                    if (type == 1) {
                        StatManager.getInstance().report("task_step_event", "task_step_suc")
                    }
                    TasksManager.scope.launch(block = FetchStepInfoCoroutine(null))
                    TasksManager.refreshTasks()
                }
            } else {
                // Any other launch result only shows an error toast, and nothing is reported.
                ToastUtils.showResId(R.string.mm_video_error)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.close.setOnClickListener(CloseClickListener(this, 13))
        binding.buttonRedeem.setOnClickListener(androidx.navigation.b_2(this, 12))
        binding.ivRules.setOnClickListener(RulesClickListener(this, 9))
        binding.gridView.layoutManager = GridLayoutManager(activity, 5)
        binding.gridView.adapter = adapter
        binding.gridView.addItemDecoration(
            SpacesItemDecoration(
                AppGlobals.dpToPx(activity, 10f),
                AppGlobals.dpToPx(activity, 5f)
            )
        )
        if (type == 1) {
            StatManager.getInstance().report("task_step_event", "task_step_show")
        } else {
            StatManager.getInstance().report("step_event", "step_page_show")
        }
    }

    /**
     * Observers are attached here because dismiss removes them.
     */
    override fun onStart() {
        super.onStart()
        StepsManager.stepRedPackages.observe(activity, rewardObserver)
        StepsManager.stepInfo.observe(activity, rateObserver)
        window?.apply {
            val layoutParams: WindowManager.LayoutParams = attributes
            val screenHeight = AppGlobals.screenHeight(AppGlobals.appContext)
            // The wanted height is 80% of the screen, compared with a 540dp base converted to
            // pixels.
            val TotalHeightNeed = 0.8 * screenHeight
            val TotalHeightBase = AppGlobals.dpToPx(activity, 540f)
            // Example: if 540dp is 1485px, a 2000px screen gives 1600 > 1485, so the height is
            // 1600. A 1600px screen gives 1280 < 1485, and since 1600 > 1485 the height is 1485. A
            // screen no taller than 1485px falls back to 500dp.
            layoutParams.height = when{
                TotalHeightNeed > TotalHeightBase -> TotalHeightNeed.toInt()
                TotalHeightNeed < TotalHeightBase ->
                    if (screenHeight > TotalHeightBase) {
                        TotalHeightBase
                    } else{
                        AppGlobals.dpToPx(activity, 500f)
                    }
                else -> TotalHeightNeed.toInt()
            }
            // For the 1600px screen above, the scale is 1280 / 1485 ≈ 0.86. It is always the 80%
            // height over the base, even when the 540dp or 500dp height is used.
            adapter.scale = if(TotalHeightNeed > TotalHeightBase) 1F else (TotalHeightNeed / TotalHeightBase ).toFloat()
            // The width is 90% of the screen width, centred.
            layoutParams.width = (AppGlobals.screenWidth(AppGlobals.appContext) * 0.9).toInt()
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
        }
    }
}
