/*
 * Shows a full-screen prize-wheel dialog over a FragmentActivity and runs each draw through it.
 * onCreate picks the background from the account's user state, sizes the wheel background and
 * subscribes the dialog's observers to activity-scoped live data. onDetachedFromWindow removes
 * those observers and cancels the draw scope and the animators. When the wheel view reports a spin
 * end, the repo is asked for a draw. The result state comes back through resultObserver, which
 * launches a coroutine on the activity's lifecycle scope to spin the wheel to the prize or to a
 * no-reward stop and show the outcome.
 */
package lottery

import app.user.AccountManager
import app.user.NewUserState
import app.user.NormalUserState
import app.user.UserState
import app.user.getState
import analytics.StatManager
import android.animation.ObjectAnimator
import android.graphics.PointF
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.toast.ToastUtils
import app.lorredex.LorreDexModel
import dialog.BaseDialog
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryIndexBean
import com.talrobex.motionpro.business.lottery.view.LotteryPanView
import com.talrobex.motionpro.databinding.DialogLotteryDBinding
import app.config.ConfigHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import lottery.ui.LotteryViewState
import lottery.ui.ResultUi
import lottery.ui.TextSpans
import app.prefs2.Prefs
import app.sound.SoundPlayer
import kotlinx.coroutines.cancel
import ad.AdLog
import app.core.AppGlobals
import app.calendar.QianbaoCenter
import kotlin.coroutines.Continuation

/**
 * Observers are registered against the activity, not the dialog, so they outlive a dismissed
 * dialog unless onDetachedFromWindow removes them.
 */
internal class LotteryPanDialog(private val activity: FragmentActivity) : BaseDialog(activity) {
    /**
     * Returned by backgroundColorRes. bgmObserver switches it to nobg for new users and back to
     * lottery_dialog for every other state.
     */
    private var backgroundColor = R.color.lottery_dialog
    /**
     * Built on first access from the binding and the window. onDetachedFromWindow reads its value,
     * so it is created there even if nothing used it before.
     */
    val animHelperLazy = lazy { LotteryViewState(activity, binding, window!!) }
    private val bindingLazy = lazy { DialogLotteryDBinding.inflate(layoutInflater) }
    @JvmField
    val presenter = LotteryDataRepo(activity)
    private var animator: ObjectAnimator? = null
    /**
     * -1 means no pending payment. onCreate calls taskPayment only when this differs from -1 and
     * pendingText is not empty, so both must be set before the dialog is created.
     */
    var pendingId: Int = -1
    /**
     * Set to true once a gold prize comes back with an exchangeValue that is not above zero or
     * cannot be read. Nothing in this class sets it back to false.
     */
    var goldDepleted = false
    var pendingText: String = ""

    public companion object {
        private val defaultValue = 0
    }

    /**
     * Not registered on any live data here. onCreate calls it once with the current account state,
     * so the image and the color follow the state at creation only.
     */
    private val bgmObserver = Observer<UserState> { userState ->
        binding.lotteryBg.setImageResource(when (userState) {
            is NormalUserState -> {
                backgroundColor = R.color.lottery_dialog
                R.drawable.lottery_d_bg
            }

            is NewUserState -> {
                backgroundColor = R.color.nobg
                R.drawable.lottery_b_bg
            }

            else -> {
                backgroundColor = R.color.lottery_dialog
                R.drawable.lottery_d_bg
            }
        })
        updateBackgroundColor()
    }

    private val panListener = object : LotteryPanView.SpinListener {
        override fun onSpinStart() {
            val isOpen = Prefs.getBoolean("is_open_voice", true, null)
            Logger.debug("VoiceSwitch", "声音到底开了没有 $isOpen")
            // The sound only plays when the voice preference is on, which defaults to true. The
            // wheel stays open while it spins, so that the draw it asks for is shown.
            if (isOpen) SoundPlayer(R.raw.lottery).play()
        }

        override fun onSpinEnd() {
            // When the spin ends, the draw is requested and the click is reported.
            presenter.startLottery()
            StatManager.getInstance()
                .report("lottery_event", "lottery_click")
        }
    }

    private val indexObserver = OwnerObserver(this, 0)

    /**
     * A success result spins to the reward and shows it. An error result spins to a no-reward stop
     * and shows the error message. A message (no network) is shown and stops the wheel. Idle is
     * ignored.
     */
    private val resultObserver = Observer<LotteryResultState> {
        when (it) {
            is LotteryResultState.Success -> activity.lifecycleScope.launch { lotteryResultCoroutine(it) }
            is LotteryResultState.Error -> activity.lifecycleScope.launch { lotteryIndexCoroutine(it) }
            is LotteryResultState.Message2 -> {
                binding.lotteryPan.reset()
                ToastUtils.showText(it.text)
            }
            else -> {}
        }
    }

    override fun backgroundColorRes(): Int = backgroundColor


    val binding: DialogLotteryDBinding
        get() = bindingLazy.value

    /**
     * Back is ignored while the wheel spins. The close button calls dismiss without this check.
     */
    override fun onBackPressed() {
        if (binding.lotteryPan.spinning) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (pendingId != -1 && pendingText.isNotEmpty()) {
            LorreDexModel().taskPayment(activity, pendingText, pendingId)
        }
        bgmObserver.onChanged(AccountManager.getState())
        LotteryPanRepository.indexDataView.observe(activity, indexObserver)
        presenter.state.observe(activity, resultObserver)
        // Width is 90% of the screen width. Height is 90% of the screen height minus 50dp
        // converted to pixels.
        val w = AppGlobals.width(AppGlobals.context) * 0.9F
        val h = AppGlobals.height(AppGlobals.context) * 0.90F - AdLog.dpToPx(
            50F
        )
        // Shrink the pan background step by step until it fits the available area
        val size = PointF(w, w * 1.82F)
        // The box starts at width w and height 1.82w, so only the height can fail the test. Each
        // pass scales both sides by 0.95 and keeps the ratio. For example, w=972 and h=1578 start
        // at a height of 1769, then go to 1681, 1597 and 1517, which is three passes to a width of
        // about 833.
        while (size.x > w || size.y > h) {
            size.x *= 0.95F
            size.y *= 0.95F
        }
        Logger.debug("LotteryPan", "w:${size.x} h:${size.y}}")
        // A copy of the root's constraints is edited and reapplied, so only the background image's
        // width and height change.
        binding.root.run {
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            val backgroundImageId = binding.lotteryBg.id
            constraintSet.constrainWidth(backgroundImageId, size.x.toInt())
            constraintSet.constrainHeight(backgroundImageId, size.y.toInt())
            constraintSet.applyTo(this)
            binding.lotteryBg.setImageResource(R.drawable.lottery_d_bg)
        }
        binding.lotteryPan.listener = panListener
        // With no config texts the bottom line is hidden. Otherwise the texts are joined with
        // eight spaces into one line.
        val list = ConfigHolder.liveData.value?.texts ?: emptyList()
        if (list.isEmpty()) {
            AdLog.hide(binding.lotteryBottomRadio)
        } else {
            binding.lotteryBottomRadio.text = list.joinToString(separator = "        ")
            binding.lotteryBottomRadio.isSelected = true
        }
        binding.close.setOnClickListener {
            dismiss()
        }
        setCanceledOnTouchOutside(false)
        StatManager.getInstance()
            .report("lottery_event", "lottery_show")
        // Posted so the login dialog call runs from the view's message queue, after onCreate has
        // finished.
        binding.lotteryFinger.post { AccountManager.showLoginDialog(false, binding.lotteryFinger) }
    }

    /**
     * This undoes everything onCreate registered, so the activity-scoped live data stops calling
     * back into a closed dialog. A failure to cancel the draw's scope is swallowed so that cleanup
     * still goes on.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            presenter.scope.cancel()
        } catch (_: Exception) {
        }
        LotteryPanRepository.indexDataView.removeObserver(indexObserver)
        presenter.state.removeObserver(resultObserver)
        animator?.cancel()
        // The gold animator and the withdraw observer on QianbaoCenter's index data are held by
        // the view-state helper and are released along with the dialog.
        animHelperLazy.value.apply {
            withdrawObserver?.let { QianbaoCenter.indexData.removeObserver(it) }
            goldAnimator?.cancel()
        }
    }

    override fun onStart() {
        super.onStart()
        activity.lifecycleScope.run {

        }
        val window = window
        val param = window?.attributes
        // Sets the window to the full screen width and height in pixels. This is applied on each
        // onStart.
        param?.width = AppGlobals.width(AppGlobals.context).toInt()
        param?.height = AppGlobals.height(AppGlobals.context).toInt()
        window?.setAttributes(param)
    }

    /**
     * Called only from the Success branch of resultObserver, so the cast holds.
     */
    private suspend fun lotteryResultCoroutine(lotteryResultState: LotteryResultState) {
        val success = lotteryResultState as LotteryResultState.Success
        val result = success.result
        // A cash prize reports the amount won. Other types report the current cash reward, or 0
        // when there is none. Diamond progress, and point progress of point type, also report the
        // amount still missing: with finish 100 and current 40, the balance text carries 60 after
        // formatting.
        if (result.progress == "cash") {
            StatManager.getInstance().reportParams(
                mapOf(
                    "get_cash" to TextSpans.formatNumber(
                        result.current
                    )
                )
            )
        } else {
            val value = TextSpans.formatNumber(LotteryPanRepository.getCashReward()?.current ?: 0.0)
            if (result.progress == "diamond") {
                StatManager.getInstance().reportParams(
                    mapOf<String, Any>(
                        "get_cash" to value,
                        "balance" to ("还差" + TextSpans.formatNumber(result.finish - result.current) + "个钻石")
                    )
                )
            } else if (result.progress == "point" && result.type == "point") {
                StatManager.getInstance().reportParams(
                    mapOf<String, Any>(
                        "get_cash" to value,
                        "balance" to ("还差" + TextSpans.formatNumber(result.finish - result.current) + "个积分")
                    )
                )
            }
        }
        // spinTo and ResultUi.show run in order inside this coroutine, so the result UI is
        // requested only after spinTo returns.
        binding.lotteryPan.spinTo(
            LotteryPanView.SpinResult.RewardResult(
                result.chance,
                result.rewardTypeInt()
            )
        )
        ResultUi.show(activity, result, presenter, this)
        // A gold prize whose exchangeValue is 0 or below, or whose read throws, marks gold as
        // depleted.
        if (success.result.type == "gold") {
            val condition: Boolean = try {
                success.result.exchangeValue > 0.0
            } catch (exception: Exception) {
                exception.printStackTrace()
                false
            }
            if (!condition) goldDepleted = true
        }
        // A failed update of the stored reward is swallowed, so the coroutine still ends normally
        // after the result was shown.
        try {
            LotteryPanRepository.updateRewardResult(success.result)
        } catch (_: Exception) {
        }
    }

    private suspend fun lotteryIndexCoroutine(lotteryResultState: LotteryResultState) {
        // Before any index data has arrived, the wheel stops with a chance of 0.
        binding.lotteryPan.spinTo(
            LotteryPanView.SpinResult.NoReward(
                LotteryPanRepository.indexDataView.value?.chance ?: 0
            )
        )
        // Reached only from the Error branch, so the cast holds.
        ToastUtils.showText((lotteryResultState as LotteryResultState.Error).message)
    }

    /** A draw's prize as a coroutine block (RewardDialogObserver 0): spins to it and shows it. */
    class LotteryResultCoroutine(private val state: LotteryResultState, private val dialog: LotteryPanDialog,
                                 @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
        /**
         * The scope argument is ignored. The call forwards straight to the dialog's private
         * coroutine method.
         */
        override suspend fun invoke(scope: CoroutineScope) = dialog.lotteryResultCoroutine(state)
    }

    /** A refused draw as a coroutine block (RewardDialogObserver 0): stops without a prize and shows why. */
    class LotteryIndexCoroutine(private val dialog: LotteryPanDialog, private val state: LotteryResultState,
                                @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
        /**
         * The constructor takes the dialog before the state, the reverse of
         * LotteryResultCoroutine, so callers must pass them in that order.
         */
        override suspend fun invoke(scope: CoroutineScope) = dialog.lotteryIndexCoroutine(state)
    }
}
