/*
 * Base for full-screen lottery result dialogs that close themselves after a countdown.
 * showWaitDelayDismiss shows the dialog and runs a job that passes each remaining second to the
 * subclass's updateCountdown. It then suspends on a continuation held in resumeWaiter until that
 * job or an earlier dismiss resumes it, and dismisses afterwards. Back press and outside touches
 * cannot cancel it.
 */
package lottery.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.BaseDialog
import app.core.AppGlobals
import com.health.ttazl1hd2f.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 抽奖结果对话框基类
 *
 * @param context Context 上下文
 * @property bgColor Int 背景颜色
 * @property countdownSeconds Int 倒计时秒数
 */
abstract class BaseResultDialog(context: Context) : BaseDialog(context) {

    // 倒计时Job
    private var delayJob: Job? = null

    // 等待弹窗关闭的挂起点
    private var resumeWaiter: Continuation<Boolean>? = null

    private var pulseAnimator: ObjectAnimator? = null

    private val bgColor: Int = R.color.lottery_dialog

    /**
     * 恢复等待中的协程
     */
    fun resumeWaiting() {
        // Resuming twice throws. The field is cleared only after a successful resume, so a later
        // call finds null.
        resumeWaiter?.let {
            try {
                it.resume(true)
                resumeWaiter = null
            } catch (e: Exception) {
                // 已经恢复了
            }
        }
    }

    /**
     * The countdown job is cancelled here, so closing the dialog early stops further
     * updateCountdown calls. A caller waiting in showWaitDelayDismiss goes on, as after the
     * countdown.
     */
    override fun dismiss() {
        super.dismiss()
        delayJob?.cancel()
        resumeWaiting()
    }

    /**
     * Shows the dialog through its countdown in the lifecycle scope of [context], an activity.
     */
    fun execute(context: Context) {
        // Throws unless context is a ComponentActivity. The coroutine ends with the activity's
        // lifecycle.
        val activity = context as ComponentActivity
        activity.lifecycleScope.launch { showWaitDelayDismiss(this) }
    }

    // 倒计时显示
    suspend fun showWaitDelayDismiss(scope: CoroutineScope) {
        // With zero or negative seconds, the dialog is never shown.
        if (countdownSeconds <= 0) {
            dismiss()
            return
        }
        delayJob = scope.launch {
            // With 2 seconds this calls updateCountdown(2), waits 1s, calls updateCountdown(1),
            // waits 1s, then resumes, so the dialog stays up about two seconds.
            for (count in countdownSeconds downTo 1) {
                updateCountdown(count)
                delay(1000)
            }
            resumeWaiter?.let {
                try {
                    it.resume(true)
                    resumeWaiter = null
                } catch (e: Exception) {
                    // 可能已经恢复了，忽略这个异常
                }
            }
        }
        // If the scope is cancelled during the wait, this throws and the dismiss below is skipped.
        suspendCancellableCoroutine<Boolean> { cont ->
            resumeWaiter = cont
            show() // 显示弹窗
        }
        dismiss()
    }


    /**
     * 倒计时时长（秒）
     */
    abstract val countdownSeconds: Int

    /**
     * 更新倒计时的值方法
     * @param seconds 倒计时剩余秒数
     */
    abstract fun updateCountdown(seconds: Int)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only code can close the dialog: the countdown or a call to dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun backgroundColorRes(): Int = bgColor

    companion object {
        fun createFingerAnimator(fingerView: View): ValueAnimator {
            // 设置旋转中心
            fingerView.pivotX = (fingerView.width * 0.6f)
            // Reads width and height, so the view must already be laid out; a 100×100 view pivots
            // at (60, 60). The returned animator is not started and repeats until cancelled.
            fingerView.pivotY = (fingerView.height * 0.6f)
            return ObjectAnimator.ofFloat(fingerView, "rotation", 0f, -30f, 0f).apply {
                duration = 800L
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pulseAnimator?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to the full screen each time the dialog starts.
        window?.attributes = window?.attributes?.apply {
            width = AppGlobals.screenWidth(AppGlobals.appContext)
            height = AppGlobals.screenHeight(AppGlobals.appContext)
        }
    }
}
