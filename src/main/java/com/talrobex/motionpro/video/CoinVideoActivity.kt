/*
 * Runs a rewarded video page on top of BaseRewardVideoActivity. While an ad loads, it plays a
 * loading sound, if voice is enabled, and fills a progress bar for a configurable number of
 * seconds. The page closes on timeout or load failure. Ad callbacks set resultCode to 1000 when
 * the ad completes or rewards. finishWithResult turns resultCode into the Activity result, with a
 * cpm extra. finish then resumes CoinVideoLauncher.pendingContinuation with LaunchSuccess(cpm) for
 * 1000 or LaunchCancelled otherwise, and clears it.
 */
package com.talrobex.motionpro.video

import ads.core.BaseAd
import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.sound.SoundPlayer as LoadingAnimator
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.databinding.ViewInterstitialAdHeaderBinding
import com.talrobex.motionpro.databinding.ViewRewardLoadingBinding
import app.concurrent.UiThreads
import java.lang.ref.Reference
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONObject
import app.prefs2.Prefs
import app.toast.ToastUtils
import app.tracking.AppStatusTracker
import video.CoinVideoCloseListener

/**
 * 激励视频页面
 */
class CoinVideoActivity : BaseRewardVideoActivity() {


    companion object {}

    /**
     * Plays the load_reward raw resource only when the voice preference is on. It is stopped in
     * finish, handleLoadSuccess and onDestroy, and released only in onDestroy.
     */
    private val loadingAnimator = LoadingAnimator(R.raw.load_reward, false)
    /**
     * 1000 means the ad completed or rewarded, and 1001 is set on ad error. This value is both the
     * Activity result code and what finish uses to choose success or cancel.
     */
    private var resultCode = 0
    /**
     * Holds the countdown started by handleLoadStart. It is cancelled on load success, load
     * failure and destroy, so the timeout cannot close the page afterwards.
     */
    private var loadJob: Job? = null


    /**
     * Built on the first progress tick. It empties loadingContainer, makes it full width with no
     * padding, and inflates view_reward_loading into it. The container's parent must be a
     * ConstraintLayout, or the cast throws.
     */
    private val loadingBinding: ViewRewardLoadingBinding by lazy {
        loadingContainer.removeAllViews()

        val constraintSet2 = ConstraintSet()
        val parent = loadingContainer.parent as ConstraintLayout
        // Cloning copies the parent's current constraints, so applying the set changes only the
        // container width.
        constraintSet2.clone(parent)
        constraintSet2.constrainWidth(loadingContainer.id, ViewGroup.LayoutParams.MATCH_PARENT)
        constraintSet2.applyTo(parent)


        loadingContainer.setPadding(0, 0, 0, 0)

        // 将布局添加到容器中
        val associatedView = layoutInflater.inflate(R.layout.view_reward_loading, loadingContainer, false)
        loadingContainer.addView(associatedView)

        ViewRewardLoadingBinding.bind(associatedView)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Acts as the default result until a callback changes resultCode and finishWithResult sets
        // it again.
        setResult(1001)
        Logger.d("xcp","广告位置=="+intent.getStringExtra("extra_ad_pos"))
        // The alpha byte 0xCC is 204 of 255, so the black backdrop is about 80% opaque.
        rootContainer.setBackgroundColor(0xCC000000.toInt())

        // 激励视频本身不出声的话，等待的时候动画也不播放
        val openVoice = Prefs.getBoolean("is_open_voice", true, null)
        Logger.d("VoiceSwitch","声音到底开了没有 $openVoice")
        if (openVoice) {
            loadingAnimator.play()
        }
    }


    /**
     * Adds a header holding a close button over whichever Activity AppStatusTracker reports as
     * current. That Activity is the one showing the ad, not this page. The button is shown after
     * 3000 ms, and clicks go to CoinVideoCloseListener. Nothing is shown if there is no tracked
     * reference or it has been cleared.
     */
    override fun handleAdReady(ad: BaseAd) {
        val dialogContent = layoutInflater.inflate(R.layout.view_interstitial_ad_header, null, false)

        val id = R.id.close_dialog
        val _btnCloseDialog = ViewBindings.findChildViewById<Button>(dialogContent, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(dialogContent.resources.getResourceName(id)))
        val dialogBinding = ViewInterstitialAdHeaderBinding(
            dialogContent as ConstraintLayout,
            _btnCloseDialog
        )

        // Used as the layout params for addContentView: full width and wrap-content height.
        val windowParams = WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST).apply {
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            format = PixelFormat.TRANSLUCENT
            gravity = Gravity.TOP
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // 获取当前展示的Activity，并在其上方展示关闭按钮
        val currentActivity: Reference<*> = AppStatusTracker.TopActivityHolder.instance.currentActivityRef ?: return
        Logger.d("AppStatusTracker", "关闭激励视频展示的activity==${currentActivity.get()}")
        val showActivity = currentActivity.get() as Activity?
        if (showActivity != null) {
            Logger.d("AppStatusTracker", "不为空进行按钮展示")
            showActivity.addContentView(dialogContent, windowParams)
            // The delay runs through the button's own view, so visibility changes on the UI thread
            // 3 s after the header is attached.
            _btnCloseDialog.postDelayed({
                dialogBinding.closeDialog.isVisible = true
            }, 3000)
            dialogBinding.closeDialog.setOnClickListener(
                CoinVideoCloseListener(showActivity, ad)
            )
        }

    }

    override fun onBackPressed() {
        // A back press reports 0 unless a reward was already recorded. This includes replacing
        // 1001 from an ad error.
        if (resultCode != 1000) {
            resultCode = 0
        }
        finishWithResult(false)
    }



    /**
     * 获取广告容器视图
     */
    override fun getAdContainerView(): View {
        // Fails fast with the resource name if count_text_view is missing. The root must be a
        // FrameLayout, or the cast throws.
        val viewRoot = layoutInflater.inflate(R.layout.view_video_count_tips, null, false)

        val id = R.id.count_text_view
        ViewBindings.findChildViewById<TextView>(viewRoot, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(viewRoot.resources.getResourceName(id)))
        return viewRoot as FrameLayout
    }

    /**
     * 获取自动关闭延迟
     */
    override fun getAutoCloseDelay(): Long {
        return 0L
    }


    override fun handleAdCached(ad: BaseAd) {
    }

    override fun handleAdShown(ad: BaseAd) {
    }

    override fun handleAdClick(ad: BaseAd) {
    }

    /**
     * Either completion or reward marks success, so whichever arrives first is enough.
     */
    override fun handleAdComplete(ad: BaseAd) {
        resultCode = 1000
    }

    override fun handleAdReward(ad: BaseAd) {
        resultCode = 1000
    }

    /**
     * A rewarded close does not finish the page from here.
     */
    override fun handleAdClose(ad: BaseAd, isReward: Boolean) {
        if (!isReward) {
            finishWithResult(false)
        }
    }
    override fun handleDataError(ad: String) {
        // Finishes with proceed set to true but keeps the current resultCode.
        finishWithResult(true)
    }
    override fun handleAdError(ad: BaseAd, message: String) {
        ToastUtils.showResId(R.string.mm_video_error)
        // Any code other than 1000 makes finish resume the launcher with LaunchCancelled.
        resultCode = 1001
        finishWithResult(true)

    }

    /**
     * Resumes the waiting launcher at most once. Exceptions from resume, such as an
     * already-resumed continuation, are ignored, and the slot is cleared in finally. For example,
     * resultCode 1000 with cpm 35 resumes LaunchSuccess(35).
     */
    override fun finish() {
        loadingAnimator.stop()
        val cpm = this.cpm

        if (resultCode == 1000) {
            // 创建 LaunchResult
            val launchResult = CoinVideoLauncher.LaunchResult.LaunchSuccess(cpm)

            // 恢复等待结果的协程
            CoinVideoLauncher.pendingContinuation?.let { continuation ->
                try {
                    continuation.resume(launchResult)
                } catch (e: Exception) {
                } finally {
                    CoinVideoLauncher.pendingContinuation = null
                }
            }
        } else {
            // 创建 LaunchResult
            val cancelledResult = CoinVideoLauncher.LaunchResult.LaunchCancelled()
            // 恢复等待结果的协程
            CoinVideoLauncher.pendingContinuation?.let { continuation ->
                try {
                    continuation.resume(cancelledResult)
                } catch (e: Exception) {
                    // 忽略异常
                } finally {
                    CoinVideoLauncher.pendingContinuation = null
                }
            }
        }
        super.finish()
    }
    /**
     * The result and cpm extra must be set before super finishes the page. The return value of
     * Prefs.putInt is what gets logged.
     */
    override fun finishWithResult(isProceed: Boolean) {
        setResult(resultCode, Intent().apply {
            putExtra("cpm", cpm)
        })
        Logger.d("xcp","看完视频的结果=="+resultCode)
        Log.d("LastCpmHolder", "set: ${Prefs.putInt("cpm_last_show_reward", cpm, null)}")
        super.finishWithResult(isProceed)

    }


    override fun onDestroy() {
        super.onDestroy()

        // Drops the reference without resuming it. finish normally runs first and has already
        // resumed the caller.
        CoinVideoLauncher.pendingContinuation = null
        loadJob?.cancel()
        // stop loading animation
        loadingAnimator.stop()
        loadingAnimator.release()
    }

    /**
     * 处理加载开始
     */
    override fun handleLoadStart(adPosKey: String) {
        // Reads reawrd_wait_time (key spelled as stored) from the saved config JSON. Missing keys
        // or unparsable JSON keep the default of 15 seconds.
        var maxWaitTime = 15
        try {
            val jsonObject = JSONObject(Prefs.getString("sp_app_config_json", "{}", null))
            // 获取数据
            maxWaitTime = jsonObject.optInt("reawrd_wait_time", 15)
        } catch (e: Exception) {
        }

        Logger.d("ad_log", "开始加载激励视频，最大等待时长：$maxWaitTime")
        // A zero or negative wait closes the page at once, without starting a countdown.
        if (maxWaitTime <= 0) {
            finishWithResult(false)
            return
        }
        loadJob = lifecycleScope.launch {
            // calculate progress every second
            repeat(maxWaitTime) { second ->
                val progress = ((second + 1).toDouble() / maxWaitTime * 100).toInt()
                loadingBinding.rewardLoadingProgress.progress = progress
                delay(1000)
            }
            // after max wait time, end loading
            UiThreads.runOnUiThread {
                handleLoadProgressEnd()
            }
        }
    }

    /**
     * 加载进度超出最大等待时间后结束页面
     */
    override fun handleLoadProgressEnd() {
        // always finish because progress end;
        finishWithResult(false)
    }

    /**
     * 处理加载成功
     */
    override fun handleLoadSuccess(ad: BaseAd) {
        // stop loading animation
        loadingAnimator.stop()
        // if loading progress is running, cancel it
        loadJob?.run {
            // Cancelling stops the timeout from closing the page while the ad is about to show.
            cancel()
        }
    }

    /**
     * 处理加载失败
     */
    override fun handleLoadFailure(errMsg: String) {
        // cancel loading job
        loadJob?.run {
            cancel()
        }

        // Finishing is posted to the UI thread because this callback may arrive off it.
        UiThreads.runOnUiThread {
            finishWithResult(false)
        }
    }




}
