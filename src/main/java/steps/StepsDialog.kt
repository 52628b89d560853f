package steps

import analytics.StatManager
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import dialog.BaseDialog
import logging.Logger
import app.task.fetchStepInfo
import app.task.withdraw
import app.task.StepsManager
import app.task.TasksManager
import app.lorredex.LorreDexModel
import app.toast.ToastUtils
import app.core.AppGlobals
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.model.TaskAction
import com.talrobex.motionpro.business.model.StepInfo
import com.talrobex.motionpro.business.model.StepsRedPackage
import com.talrobex.motionpro.business.steps.SpacesItemDecoration
import com.talrobex.motionpro.business.steps.StepsRedPackageAdapter
import com.talrobex.motionpro.business.steps.StepsRedPackageDiffCallback
import com.talrobex.motionpro.databinding.DialogStepsBinding
import com.talrobex.motionpro.video.AdPosKeyInfo
import com.talrobex.motionpro.video.CoinVideoLauncher
import com.talrobex.motionpro.video.CoinVideoParameter
import kotlinx.coroutines.launch
import rules.RulesDialog
import reward.CoinRewardDialog

class StepsDialog(val activity: FragmentActivity,val type: Int) : BaseDialog(activity) {

    companion object {
        const val DEFAULT_TYPE = 0
    }


    val binding: DialogStepsBinding by lazy {
        DialogStepsBinding.bind(layoutInflater.inflate(R.layout.dialog_steps, null, false))
    }

    /**
     * Swaps the red packets in, sending only the changed rows to the adapter.
     */
    val rewardObserver = Observer<List<StepsRedPackage>?> { list ->
        list ?: return@Observer
        // The diff is computed against the old items before they are replaced. Swapping
        // the list first would compare the new list with itself, and no updates would be
        // sent.
        val diffResult = DiffUtil.calculateDiff(StepsRedPackageDiffCallback(adapter.items, list))
        adapter.items = list
        diffResult.dispatchUpdatesTo(adapter)
    }

    /**
     * Shows the exchange rate and the action button for the redeem state: 1 watch a video,
     * 2 steps ready to redeem, 3 nothing left for today.
     */
    val rateObserver = Observer<StepInfo?> { info ->
        info ?: return@Observer
        val manager = StepsManager
        when (manager.getWithdrawState()) {
            1 -> {
                setRate(activity.getString(R.string.steps_header_rate, 1000, manager.calcMoney(1000)), 4)
                // This state uses a 100 dp button, wider than the 83 dp of the other states,
                // to fit the hint text.
                binding.btnAction.layoutParams.width = AppGlobals.dp2px(activity, 100.0F)
                binding.btnAction.text = activity.getString(R.string.steps_header_watch_hint, 1, manager.calcMoney(1000))
                binding.btnAction.setBackgroundResource(R.drawable.bg_click_withdraw)
                binding.btnAction.setTextColor(Color.parseColor("#FFFFFF"))
            }
            2 -> {
                val steps = info.waitWithdrawSteps.toString()
                binding.btnAction.layoutParams.width = AppGlobals.dp2px(activity, 83.0F)
                // The span covers exactly the step count digits, e.g. 250 steps gives a
                // span of 3 characters.
                setRate(activity.getString(R.string.steps_header_rate, info.waitWithdrawSteps, manager.calcMoney(info.waitWithdrawSteps)), steps.length)
                binding.btnAction.text = activity.getString(R.string.steps_header_redeem)
                binding.btnAction.setBackgroundResource(R.drawable.bg_click_withdraw)
                binding.btnAction.setTextColor(Color.parseColor("#FFFFFF"))
            }
            3 -> {
                binding.btnAction.text = activity.getString(R.string.come_tomorrow)
                binding.btnAction.setTextColor(Color.parseColor("#CCFFFFFF"))
                binding.btnAction.layoutParams.width = AppGlobals.dp2px(activity, 83.0F)
                binding.btnAction.setBackgroundResource(R.drawable.bg_dialog_not_available)
                setRate(activity.getString(R.string.steps_header_rate, 1000, manager.calcMoney(1000)), 4)
            }
        }
        // At or above the split of videos watched today the greater percentage applies,
        // e.g. with split 60, 60 videos uses the greater and 59 the less.
        val config = info.stepWithdrawConfig
        val percent = if (info.watchAdVideoToday >= config.split) config.greaterSplit else config.lessSplit
        binding.tvVideoWatch.text = activity.getString(R.string.steps_header_video_watch, info.watchAdVideoToday, percent)
        binding.tvRangeLess.text = activity.getString(R.string.steps_range_1_to_60, config.split)
        binding.tvRangeGreater.text = activity.getString(R.string.steps_range_greater_equal_60, config.split)
        binding.tvPercentLess.text = activity.getString(R.string.steps_1_percent, config.lessSplit)
        binding.tvPercentGreater.text = activity.getString(R.string.steps_1_percent, config.greaterSplit)
    }

    /**
     * Sizes and bolds the first [digits] characters (the step count); 18 is
     * SPAN_INCLUSIVE_INCLUSIVE and 1 is Typeface.BOLD.
     */
    private fun setRate(text: String, digits: Int) {
        val spannable = SpannableString(text)
        spannable.setSpan(AbsoluteSizeSpan(33, true), 0, digits, 18)
        spannable.setSpan(StyleSpan(1), 0, digits, 18)
        binding.tvRate.text = spannable
    }

    /**
     * Observers are registered with the activity, not the dialog, so they must be removed here or
     * they keep updating a dismissed dialog.
     */
    override fun dismiss() {
        super.dismiss()
        Logger.log("StepsDialog","onClose")
        StepsManager.stepRedPackages.removeObserver(rewardObserver)
        StepsManager.stepInfo.removeObserver(rateObserver)
    }

    val adapter by lazy {
        StepsRedPackageAdapter {
            showAd()
        }
    }

    fun showAd() {
        // Type 1 opens from the task list and reports under the task events; every other type uses
        // the plain step events.
        if (type == 1) {
            StatManager.getInstance().report("task_step_event", "task_step_show_click")
        } else {
            StatManager.getInstance().report("step_event", "step_click_get")
        }
        // The video launch suspends, so it runs in the activity scope and is cancelled if the
        // activity is destroyed.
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
            // The reward is reported only after a successful launch, passing on the launch code.
            if (launchResult is CoinVideoLauncher.LaunchResult.LaunchSuccess) {
                LorreDexModel().reportTaskDone(
                    action = TaskAction.STEP_VIDEO_REWARD.action,
                    watch_video = true,
                    cpm = launchResult.code
                ) {
                    CoinRewardDialog.show(context, it.shareMoney, "step_video_reward")
                    if (type == 1) {
                        StatManager.getInstance().report("task_step_event", "task_step_suc")
                    }
                    // After the reward the step info and the task list are refreshed so the dialog
                    // and the tasks show the new state.
                    TasksManager.scope.launch { fetchStepInfo() }
                    TasksManager.refreshTasks()
                }
            } else {
                // Any failed launch result shows the same generic video error.
                ToastUtils.showResId(R.string.mm_video_error)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.close.setOnClickListener { dismiss() }
        // Redeem: only when steps are ready (state 2) is the step money withdrawn.
        binding.btnAction.setOnClickListener {
            if (StepsManager.getWithdrawState() == 2) {
                activity.lifecycleScope.launch { withdraw(activity) }
            }
        }
        binding.ivRules.setOnClickListener { RulesDialog(activity).show() }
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

    override fun onStart() {
        super.onStart()
        // Observers are attached on every start and removed in dismiss, so each showing registers
        // them against the activity lifecycle once.
        StepsManager.stepRedPackages.observe(activity, rewardObserver)
        StepsManager.stepInfo.observe(activity, rateObserver)
        window?.apply {
            val layoutParams: WindowManager.LayoutParams = attributes
            val screenHeight = AppGlobals.screenHeight(AppGlobals.appContext)
            // Target height is 80% of the screen, compared against a 540dp baseline layout.
            val TotalHeightNeed = 0.8 * screenHeight
            val TotalHeightBase = AppGlobals.dpToPx(activity, 540f)
            // On tall screens use 80% of the screen; otherwise keep 540dp if the screen can hold
            // it, else fall back to 500dp.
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
            // Below the baseline the grid items shrink proportionally, e.g. 0.8 × 600px = 480px
            // against a 540px base gives a scale of about 0.89.
            adapter.scale = if(TotalHeightNeed > TotalHeightBase) 1F else (TotalHeightNeed / TotalHeightBase ).toFloat()
            // Width is always 90% of the screen width, whatever the height branch chose.
            layoutParams.width = (AppGlobals.screenWidth(AppGlobals.appContext) * 0.9).toInt()
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
        }
    }
}
