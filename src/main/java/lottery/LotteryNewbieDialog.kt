/*
 * Shows a full-screen lottery-wheel dialog for the newbie guide and carries one draw from click to
 * result. onCreate binds the layout, subscribes to the repository's index LiveData for the chance
 * count and to the per-dialog LotteryDataRepo state, and starts a bouncing finger hint;
 * onDetachedFromWindow undoes all of that. The wheel listener closes the dialog when a spin starts
 * and asks the repo for a draw when it ends. Each outcome arrives as a LotteryResultState, which
 * spins the wheel to its result, reports stats, shows a toast or the result UI, and tells
 * NewbieGuideManager to move on as success or failure.
 */
package lottery

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryIndexBean
import com.talrobex.motionpro.business.lottery.view.LotteryPanView
import com.talrobex.motionpro.databinding.DialogLotteryNewbieBinding
import analytics.StatManager
import app.task.NewbieGuideManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.sound.SoundPlayer
import dialog.BaseDialog
import app.prefs2.Prefs
import app.toast.ToastUtils
import app.core.AppGlobals
import kotlinx.coroutines.cancel
import logging.Logger
import lottery.ui.ResultUi
import kotlin.coroutines.Continuation

class LotteryNewbieDialog(
    private val activity: FragmentActivity,
    private val dismissAfterResult: Boolean,
    private val onClosed: () -> Unit,
) : BaseDialog(activity) {

    /**
     * Inflated on first use in onCreate; every observer that touches it is registered after that
     * point.
     */
    val binding: DialogLotteryNewbieBinding by lazy {
        DialogLotteryNewbieBinding.inflate(layoutInflater)
    }
    /**
     * Its startLottery call in onSpinEnd starts the draw whose outcome comes back through its
     * state LiveData.
     */
    @JvmField
    val viewModel = LotteryDataRepo(activity)
    var hasShown = false
    /**
     * Null index values are skipped, so the label keeps the last known chance count.
     */
    private val indexObserver = Observer<LotteryIndexBean?> {
        if (it != null) {
            binding.lotteryBottomProgressText.text = it.chance.toString()
        }
    }
    /**
     * The cash progress and the one automatic draw (OwnerObserver 1).
     */
    private val indexOwnerObserver = OwnerObserver(this, 1)
    /**
     * Idle falls through to the empty branch and changes nothing. A message (no network) is shown,
     * stops the wheel and moves the guide on as a failed draw.
     */
    private val lotteryResultObserver = Observer<LotteryResultState> { resultState ->
        when (resultState) {
            is LotteryResultState.Error -> activity.lifecycleScope.launch {
                // The wheel stops on a no-reward slot using the repository's chance count, or 0
                // when no index has loaded yet.
                val value = LotteryPanRepository.indexDataView.value
                binding.lotteryPan.spinTo(
                    LotteryPanView.SpinResult.NoReward(
                        value?.chance ?: kotlin.run {
                            0
                        }
                    ))
                NewbieGuideManager.transition(false)
                ToastUtils.showText(resultState.message)
            }

            is LotteryResultState.Success -> activity.lifecycleScope.launch {
                val result = resultState.result
                // With chanceConfig 3 and result.chance 1, chanceLeft is 2 and the event label
                // ends in _2; a missing guide info counts as 0, so nothing is reported.
                val chanceLeft =
                    (NewbieGuideManager.lastLotteryInfo?.chanceConfig ?: 0) - result.chance

                //打印新用户事件第几次对应的事件：
                if (chanceLeft > 0) {

                    StatManager.getInstance().report(
                        "new_user_event",
                        " new_home_lottery_%s".format(chanceLeft.toString())
                    )
                }
                if(result.chance == 0){
                    StatManager.getInstance()
                        .report("new_user_event", "new_home_lottery_suc")

                }
                // The wheel is spun to the prize before the result UI is shown over it.
                binding.lotteryPan.spinTo(
                    LotteryPanView.SpinResult.RewardResult(
                        result.chance,
                        result.rewardTypeInt()
                    )
                )

                ResultUi.show(activity, result, viewModel, this@LotteryNewbieDialog)
                // A failure here is swallowed so the guide bookkeeping below still runs.
                try {
                    LotteryPanRepository.updateRewardResult(result)
                } catch (e: Exception) {
                }

                val lastLotteryInfo = NewbieGuideManager.lastLotteryInfo
                // chanceDone is counted only when guide info exists, and before transition(true),
                // so the guide sees the new count.
                if (lastLotteryInfo != null) {
                    lastLotteryInfo.chanceDone = lastLotteryInfo.chanceDone + 1
                }
                Logger.debug("devtag","newBewLotteryDoneOnce isNotFinishAll:%s isDoneOneLottery:%s  chanceDone:%s".format(lastLotteryInfo?.isNotFinishAll(),lastLotteryInfo?.isDoneOneLottery(),lastLotteryInfo?.chanceDone))
                NewbieGuideManager.transition(true)
                // The dialog closes here only when dismissAfterResult is false; when it is true it
                // stays open.
                if (!dismissAfterResult) {
                    dismiss()
                }
            }

            is LotteryResultState.Message2 -> {
                // This branch resets the wheel instead of spinning it to a slot.
                binding.lotteryPan.reset()
                ToastUtils.showText(resultState.text)
                NewbieGuideManager.transition(false)
            }

            else -> {}
        }
    }
    private val lotteryListener = object : LotteryPanView.SpinListener {
        override fun onSpinStart() {
            // Sound is on unless the user has stored false for this key.
            val voiceSwitch = Prefs.getBoolean("is_open_voice", true, null)
            Logger.debug("VoiceSwitch", "声音到底开了没有 $voiceSwitch")
            if (voiceSwitch) {
                SoundPlayer(R.raw.lottery).play()
            }
            // The dialog is dismissed and onClosed called as soon as the spin starts, not after
            // the result.
            dismiss()
            onClosed()
        }

        override fun onSpinEnd() {
            // The draw request and its click event are sent only once the wheel's own spin has
            // ended.
            viewModel.startLottery()
            StatManager.getInstance()
                .report("new_user_event", "new_home_lottery_click")
        }
    }

    private lateinit var fingerAnimator: ObjectAnimator
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Taps outside the wheel do not close it.
        setCanceledOnTouchOutside(false)

        // Activity-owned observers outlive the dialog, which is why onDetachedFromWindow removes
        // each one.
        LotteryPanRepository.indexDataView.observe(activity, indexObserver)
        LotteryPanRepository.indexDataView.observe(activity, indexOwnerObserver)
        viewModel.state.observe(activity, lotteryResultObserver)
        binding.lotteryPan.listener = lotteryListener
        // fingerAnimator is assigned only inside this posted block, after the view is attached.
        binding.lotteryFinger.post {
            // Moves the finger 0 to 20 px down and back without end, so it bounces over the wheel.
            fingerAnimator = ObjectAnimator.ofFloat(binding.lotteryFinger, "translationY", 0f, 20f).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
        // Clicks on the withdraw button are consumed with no action.
        binding.lotteryBottomBtnWithdraw.setOnClickListener { }
        StatManager.getInstance()
            .report("new_user_event", "new_home_lottery_show")

    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Cancelling inside try keeps a failure from skipping the observer removal below.
            viewModel.scope.cancel()
        } catch (e: Exception) {
        }
        LotteryPanRepository.indexDataView.removeObserver(indexObserver)
        LotteryPanRepository.indexDataView.removeObserver(indexOwnerObserver)
        viewModel.state.removeObserver(lotteryResultObserver)
        fingerAnimator.cancel()
    }

    override fun onStart() {
        super.onStart()
        activity.lifecycleScope

        window?.run {
            val layoutParams = attributes
            // Window size is set to the full screen size on every start.
            layoutParams.width = AppGlobals.screenWidth(AppGlobals.context)
            layoutParams.height = AppGlobals.screenHeight(AppGlobals.context)
            attributes = layoutParams
        }
    }

    companion object {
        const val DIALOG_TYPE = 0
    }

    /** A draw's prize as a coroutine block (RewardDialogObserver 1): handled as the dialog's own result observer does. */
    class LotteryResultCoroutine(private val state: LotteryResultState, private val dialog: LotteryNewbieDialog,
                                 @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
        /**
         * The scope argument is ignored; Error and Success launch in the activity's
         * lifecycleScope.
         */
        override suspend fun invoke(scope: CoroutineScope) = dialog.lotteryResultObserver.onChanged(state)
    }

    /** A refused draw as a coroutine block (RewardDialogObserver 1): handled as the dialog's own result observer does. */
    class LotteryIndexCoroutine(private val dialog: LotteryNewbieDialog, private val state: LotteryResultState,
                                @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = dialog.lotteryResultObserver.onChanged(state)
    }
}
