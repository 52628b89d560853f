/*
 * Runs the home screen once privacy is accepted: it inflates the binding, wires click listeners
 * and LiveData observers for steps, dividend, lottery and task data, sizes the task list from the
 * screen height, and registers StepReceiver for step broadcasts. Task taps reach onTaskClick,
 * which records stat events and then opens the matching TaskCenter dialog or video flow.
 * pendingShareType carries a GET_WECHAT or BONOUS_REWARD_SHARE tap over to onRestart, which starts
 * the follow-up video when the user comes back. binding, adapter and taskCenterImp are only set
 * inside onPrivacyAccepted, so the other methods rely on it having run to the end.
 */
package com.talrobex.motionpro.business.main

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.d_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar.QianbaoCenter
import app.bonus.dialog.OuterBonusIntent
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SpeechUtility
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.adapter.HomeAdapter
import com.talrobex.motionpro.business.model.StepInfo
import com.talrobex.motionpro.business.model.TaskAction
import com.talrobex.motionpro.business.model.TaskAdapter
import com.talrobex.motionpro.business.model.TaskButtonType
import com.talrobex.motionpro.business.splash.SplashActivity
import com.talrobex.motionpro.business.store.PermissionDialog
import com.talrobex.motionpro.databinding.ActivityHomeBinding
import com.today.step.lib.TodayStepService
import app.calendar.DividendDialog
import home.AdRequest
import app.home.ui.HomeLotteryClickListener
import app.home.ui.HomeBonusClickListener
import app.home.ui.HomeFeedbackClickListener
import app.home.ui.HomeIdCardClickListener
import app.home.ui.HomeStateObserver
import app.home.ui.HomeStepClickListener
import app.home.ui.LearnCallbackObserver
import app.home.ui.LotteryInfoUpdater
import home.StepEarningsUpdater
import home.StepsUpdater
import home.TaskListObserver
import app.home.ui.TaskListUpdater
import kotlinx.coroutines.launch
import listener.TaskClickListener
import logging.Logger
import lottery.LotteryPanDialog
import lottery.LotteryPanRepository
import lottery.ObserverDispatcher
import app.prefs2.Prefs
import app.task.StepsManager
import app.task.TasksManager
import speech.SpeechSynthesizerManager
import analytics.StatManager
import steps.StepsDialog
import app.payout.TaskCenter
import dialogs.CustomerServiceLauncher
import app.concurrent.UiThreads
import app.core.AppGlobals

class HomeActivity : BaseFrameActivity(), TaskClickListener {
    /**
     * Null until onPrivacyAccepted inflates it and again after onDestroy; methods here dereference
     * it with !!, so they expect to run between those two points.
     */
    @JvmField
    var binding: com.talrobex.motionpro.databinding.ActivityHomeBinding? = null
    /**
     * Created on first use in onPrivacyAccepted, where its ad is loaded and it is added as a
     * lifecycle observer; interceptBack later shows its dialog.
     */
    private val exitConfirm: com.talrobex.motionpro.business.main.ExitConfirm by lazy {
        com.talrobex.motionpro.business.main.ExitConfirm(
            this,
            com.talrobex.motionpro.business.main.ExitCallback(this),
        )
    }
    /**
     * The same instance is registered in onPrivacyAccepted and unregistered in onDestroy, which
     * needs the identical object.
     */
    private val stepReceiver = com.talrobex.motionpro.business.main.StepReceiver()
    lateinit var adapter: com.talrobex.motionpro.business.main.adapter.HomeAdapter
    private var todayStepPermissionTipDialog: PermissionDialog? = null
    private lateinit var taskCenterImp: TaskCenter
    /**
     * Screen height converted to dp once; getItemHeight and the middle guideline margin are both
     * derived from it.
     */
    private val pixelHeight: Int by lazy {
        val heightPixels = resources.displayMetrics.heightPixels
        AppGlobals.px2dp(this, heightPixels)
    }
    /**
     * Built on first access from binding.lotteryFinger and added as a lifecycle observer only
     * once, so binding must already be inflated at that moment.
     */
    private val lazyFingerAnimation: com.talrobex.motionpro.business.main.FingerAnimation by lazy {
        binding!!.lotteryFinger.let {
            val animation = com.talrobex.motionpro.business.main.FingerAnimation(it)
            lifecycle.addObserver(animation)
            animation
        }
    }
    /**
     * 0 means nothing pending, 1 is set by a GET_WECHAT tap and 2 by a BONOUS_REWARD_SHARE tap;
     * onRestart consumes it and resets it to 0.
     */
    private var pendingShareType = 0
    override fun onPrivacyAccepted(savedInstanceState: Bundle?) {
        frameActivity = this
        // True only when the activity is recreated from saved state while no lottery index data is
        // loaded; in that case the splash flow runs again and this instance finishes without
        // building its UI.
        val showSplashAd = savedInstanceState != null && LotteryPanRepository.indexDataView.value == null
        if (showSplashAd) {
            startActivity(com.talrobex.motionpro.business.splash.SplashActivity.createIntent(false))
            this.finish()
            return
        }
        binding = com.talrobex.motionpro.databinding.ActivityHomeBinding.inflate(
            layoutInflater,
            null,
            false,
        )
        setContentView(binding?.root)
        // Lets the layout extend under a transparent status bar while keeping the layout stable.
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val option =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = decorView.systemUiVisibility or option
            statusBarColor = Color.TRANSPARENT
        }

        Logger.d("xcp", "HomeActivity---->onSafeCreate()")
        val bd = binding!!
        // Several listener classes are reused with different integer arguments, so the integer
        // decides which action a given view triggers.
        bd.ivAvatar.setOnClickListener(HomeIdCardClickListener(this, 0))
        bd.tvSteps.setOnClickListener(HomeFeedbackClickListener(this, 0))
        bd.tvStepEarnings.setOnClickListener(HomeIdCardClickListener(this, 1))
        bd.ivWallet.setOnClickListener(HomeLotteryClickListener(this, 1))
        bd.ivSoundToggle.setOnClickListener(HomeBonusClickListener(this, 1))
        bd.ivCustomerService.setOnClickListener(HomeStepClickListener(this, 1))
        bd.ivMessage.setOnClickListener(HomeFeedbackClickListener(this, 1))

        bd.tvWithdraw.setOnClickListener(HomeIdCardClickListener(this, 2))
        bd.ivLotteryBackground.setOnClickListener(HomeLotteryClickListener(this, 2))
        bd.ivLotteryText.setOnClickListener(HomeBonusClickListener(this, 2))
        bd.tvLottery.setOnClickListener(HomeLotteryClickListener(this, 0))
        bd.adDividend.setOnClickListener(HomeBonusClickListener(this, 0))
        bd.tvStepIncome.setOnClickListener(HomeStepClickListener(this, 0))

        // Every observer is tied to this activity's lifecycle. StepsManager.stepInfo is observed
        // twice, once for the step count and once for the step earnings.
        val stepInfoData = StepsManager.stepInfo
        val stepsUpdater: StepsUpdater = StepsUpdater(this)
        val stepInfoObserver: ObserverDispatcher<StepInfo?> = ObserverDispatcher<StepInfo?>(stepsUpdater, 1)
        stepInfoData.observe(this, stepInfoObserver)

        val dividendData = QianbaoCenter.indexData
        val adRequest: AdRequest = AdRequest(this)
        val balanceObserver = LearnCallbackObserver(adRequest, 1)
        dividendData.observe(this, balanceObserver)

        val earningsData = StepsManager.stepInfo
        val stepEarningsUpdater: StepEarningsUpdater = StepEarningsUpdater(this)
        val earningsObserver = LearnCallbackObserver(stepEarningsUpdater, 0)
        earningsData.observe(this, earningsObserver)

        val lotteryPanData = LotteryPanRepository.indexDataView
        val lotteryPanUpdater = LotteryInfoUpdater(this)
        val homeStateObserver = HomeStateObserver(lotteryPanUpdater, 0)
        lotteryPanData.observe(this, homeStateObserver)

        val taskListData = TasksManager.tasks
        val taskListUpdater: TaskListUpdater =
            TaskListUpdater(this)
        val taskListObserver = TaskListObserver(taskListUpdater, 0)
        taskListData.observe(this, taskListObserver)

        // Puts the middle guideline at half the screen height; for example, a pixelHeight of 800
        // dp gives a top margin of dp2px(400).
        val layoutParams = bd.middleHorizontalGuideline.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.apply {
            topMargin = AppGlobals.dp2px(this@HomeActivity, 0.5F * pixelHeight)
        }
        bd.middleHorizontalGuideline.layoutParams = layoutParams
        // The withdraw background is given the height of one task row, so it lines up with the
        // list items.
        bd.ivWithdrawBackground.layoutParams.apply {
            height = getItemHeight()
            bd.ivWithdrawBackground.layoutParams = this
        }
        bd.ivWithdrawBackground.invalidate()
        // These calls replace the listeners set earlier on tvSteps and tvStepEarnings, because a
        // View keeps only one click listener.
        bd.tvSteps.setOnClickListener(HomeFeedbackClickListener(this, 2))
        bd.tvStepEarnings.setOnClickListener(HomeIdCardClickListener(this, 3))
        adapter = HomeAdapter(getItemHeight(), this)
        bd.mainRecyclerview.adapter = adapter
        // The list height is fixed at exactly six rows of the same height that HomeAdapter
        // receives; with 85 dp rows that is 510 dp.
        bd.mainRecyclerview.layoutParams.height = 6 * getItemHeight()
        bd.mainRecyclerview.invalidate()
        bd.mainRecyclerview.layoutManager = LinearLayoutManager(this)
        taskCenterImp = TaskCenter(this)
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from inside the app reach stepReceiver.
        ContextCompat.registerReceiver(
            this,
            stepReceiver,
            IntentFilter(TodayStepService.a()),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        // The launch intent is handled here; later intents arrive through onNewIntent.
        handleIntent(intent)

        // Runs once the lifecycle reaches STARTED and applies the splash config from the current
        // lottery index data; nothing happens if that data is null.
        lifecycleScope.launchWhenStarted {
            LotteryPanRepository.indexDataView.value?.let {
                com.talrobex.motionpro.business.splash.SplashActivity.handleConfig(
                    this@HomeActivity,
                    true,
                    it,
                )
            }
        }

        // The global flag makes initialisation happen at most once per process. If createUtility
        // throws, the flag stays false and the next onPrivacyAccepted tries again; if only
        // synthesizer creation throws, the flag is already true and there is no retry.
        if (!SpeechSynthesizerManager.initialized) {
            try {
                Logger.d("SpeechSynthesizerManager", "初始化成功了么 ")
                Setting.setShowLog(true)
                SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID")
                SpeechSynthesizerManager.initialized = true
                if (!SpeechSynthesizerManager.synthesizerDisabled) {
                    // 创建对象
                    SpeechSynthesizerManager.synthesizer = SpeechSynthesizer.createSynthesizer(this, androidx.room.SpeechInitLogger.INSTANCE)
                }

            } catch (e: Exception) {
                Logger.d("SpeechSynthesizerManager", "出现初始化错误 ")
            }
        }

        // The exit ad starts loading here, before the user can press back.
        exitConfirm.loadAd()
        lifecycle.addObserver(exitConfirm)

    }

    companion object {
        /** Flag value that callers read before positioning home dialogs. */
        const val NO_FLAGS = 0

        @JvmStatic
        fun formatAmountSpan(activity: com.talrobex.motionpro.business.main.HomeActivity, amount: Double, stringRes: Int): SpannableString {
            var num = activity.getString(stringRes)
            val big = String.format(num, amount)
            num = String.format("%1\$.2f", amount)
            val spannableString = SpannableString(big)
            spannableString.setSpan(
                AbsoluteSizeSpan(10, true),
                num.length,
                big.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            return spannableString
        }
    }

    fun handleIntent(intent: Intent?) {
        // A null intent is ignored. OuterBonusIntent runs inside a coroutine, so the notification
        // check below does not wait for it.
        intent ?: return
        lifecycleScope.launch {
            OuterBonusIntent.tryHandle(this@HomeActivity, intent)
        }
        if (intent.hasExtra("from_my_notification")) {
            getFingerAnimation().show()
        }
    }

    /**
     * 检查步数权限，内部已判断版本，
     * @return true 未授权并已创建权限申请弹窗
     */
    fun checkStepPermission(request: Boolean): Boolean {
        // Below Android Q the method returns false without any check, so callers go straight to
        // the guide dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }
        val deniedPermissions = listOf(PermissionDialog.PermissionItem())

        // If the permission is already granted, the step service is started and false is returned.
        if (ContextCompat.checkSelfPermission(
                this,
                deniedPermissions[0].permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            ContextCompat.startForegroundService(
                AppGlobals.appContext,
                Intent(AppGlobals.appContext, TodayStepService::class.java)
            )
            return false
        }
        // The key is made per permission and written before the dialog is shown, so the request
        // dialog appears at most once even if the user dismisses it.
        val key = "app_permission_${deniedPermissions[0].permission}"

        if (Prefs.getBoolean(key, false, null)) {
            return false
        }
        Prefs.putBoolean(key, true, null)
        val dialog = PermissionDialog(this, deniedPermissions)
        todayStepPermissionTipDialog = dialog
        if (dialog.requestNextPermission()) {
            dialog.show()
        }
        // Returns true even when requestNextPermission returned false and no dialog was shown.
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any touch on the screen hides the finger hint before the event is dispatched.
        getFingerAnimation().hide()
        return super.dispatchTouchEvent(ev)
    }

    fun ensurePermissions() {
        // The guide dialog is shown here only when no permission dialog was created; otherwise
        // onRequestPermissionsResult shows it after the user answers.
        if (!checkStepPermission(true)) {
            showGuideDialog()
        }
    }

    override fun interceptBack(): Boolean {
        // Every back press opens the exit confirmation, and the method always returns true.
        exitConfirm.showDialog()
        return true
    }


    override fun onTaskClick(taskAdapter: TaskAdapter) {
        // The first when only records a stat event keyed by the raw action string; the second when
        // picks the behaviour by TaskAction. Actions not listed here get no stat event.
        when (taskAdapter.action.action) {
            "bonous_reward_notice" -> {
                StatManager.getInstance().onEvent("task_bonous_event", "task_bonous_click")
            }
            "signin_reward" -> {
                StatManager.getInstance().onEvent("task_sign_event", "task_sign_click")
            }
            "withdraw_reward_5" -> {
                StatManager.getInstance().onEvent("task_5_event", "task_5_click")
            }
            "withdraw_reward_01" -> {
                StatManager.getInstance().onEvent("task_0.1_event", "task_0.1_click")
            }
            "withdraw_reward_001" -> {
                StatManager.getInstance().onEvent("task_0.01_event", "task_0.01_click")
            }
            "withdraw_interval_001" -> {
                StatManager.getInstance().onEvent("task_001_event", "task_001_click")
            }
            "withdraw_reward_1" -> {
                StatManager.getInstance().onEvent("task_1_event", "task_1_click")
            }
            "withdraw_reward_20" -> {
                StatManager.getInstance().onEvent("task_20_event", "task_20_click")
            }
            TaskAction.STEP_VIDEO_REWARD.action -> {
                StatManager.getInstance().onEvent("task_step_event", "task_step_click")
            }
            "get_wechat" -> {
                StatManager.getInstance().onEvent("get_wechat", "task_wechat_click")
            }
            "bonous_reward_share" -> {
                StatManager.getInstance().onEvent("task_cash_share", "task_cash_share_show")
            }
        }

        Logger.d("HomeActivity", "首页点击的任务item $taskAdapter")
        // A separate stat event is recorded by button type, apart from the per-action event above.
        if (taskAdapter.button == TaskButtonType.GO_LOTTERY) {
            StatManager.getInstance().onEvent("home_event", "click_task_lottery")
        } else if (taskAdapter.button == TaskButtonType.GO_FINISH) {
            StatManager.getInstance().onEvent("home_event", "click_task_get")
        }
        when (taskAdapter.action) {
            TaskAction.BONOUS_REWARD_NOTICE -> {
                taskCenterImp.showRewardDialog()
            }
            TaskAction.WITHDRAW_REWARD_5 -> {
                taskCenterImp.showHighFiveDialog()
            }
            TaskAction.WITHDRAW_INTERVAL_001 -> {
                taskCenterImp.showHigh001Dialog()
            }
            TaskAction.WITHDRAW_REWARD_1 -> {
                taskCenterImp.showWithdrawReward1Dialog()
            }
            TaskAction.STEP_VIDEO_REWARD -> {
                StepsDialog(taskCenterImp.activity, 1)
                    .show()
            }
            TaskAction.WITHDRAW_REWARD_20 -> {
                taskCenterImp.showWithdrawReward20Dialog()
            }
            TaskAction.WITHDRAW_REWARD_001 -> {
                taskCenterImp.watchVideo(taskCenterImp.withdrawReward001Action)
            }
            TaskAction.WITHDRAW_REWARD_01 -> {
                taskCenterImp.watchVideo(taskCenterImp.withdrawReward01Action)
            }
            TaskAction.SIGNIN_REWARD -> {
                taskCenterImp.showSignInDialog()
            }
            TaskAction.BONOUS_REWARD_SHARE -> {
                // Set before the user leaves for sharing, so that onRestart starts the reward
                // video on return.
                pendingShareType = 2
                DividendDialog(taskCenterImp.activity, true).show()
            }
            TaskAction.GET_WECHAT -> {
                // Set before opening customer service, so that onRestart starts the "get_wechat"
                // video when the user comes back.
                pendingShareType = 1
                CustomerServiceLauncher.launch(taskCenterImp.activity)
            }
            else -> {
                Logger.d("HomeActivity", "点击了错误的类型 $taskAdapter")
            }
        }
    }

    fun getItemHeight(): Int {
        // Takes the lower half of the screen, subtracts 50 dp, divides the rest into five rows and
        // adds 15 dp to each. For pixelHeight 800: (400 - 50) / 5 + 15 = 85 dp, which is then
        // converted to px.
        return AppGlobals.dp2px(
            this@HomeActivity,
            (pixelHeight * (1F / 2) - 50) / 5 + 15
        ).toInt()
    }

    fun showLottery() {
        LotteryPanDialog(this).show()
    }

    fun openStepWallet() {
        StepsDialog(this, StepsDialog.DEFAULT_TYPE).show()
    }

    fun showGuideDialog() {
        StepsDialog(this, 2).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("xcp", "HomeActivity---->onDestroy()")
        // binding is cleared so views are not held after destroy, and stepReceiver is unregistered
        // to match its registration in onPrivacyAccepted.
        binding = null
        unregisterReceiver(stepReceiver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any pending dialog launch once the window is gone; exceptions thrown by cancel
        // are ignored.
        val taskCenter = taskCenterImp
        try {
            taskCenter.dialogLauncher.cancel()
        } catch (e1: Exception) {

        }

    }
    /**
     * Returns the same lazily built instance on every call.
     */
    fun getFingerAnimation() = lazyFingerAnimation

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After any permission result, the step service is started if TodayStepService.b returns
        // true for the app context.
        if (TodayStepService.b(AppGlobals.appContext)) {
            ContextCompat.startForegroundService(
                AppGlobals.appContext,
                Intent(AppGlobals.appContext, TodayStepService::class.java)
            )
        }
        // The result is passed to the permission dialog if one was created, and the guide dialog
        // is then shown in every case.
        todayStepPermissionTipDialog?.handlePermissionResult(requestCode, permissions, grantResults)
        showGuideDialog()
    }

    override fun onRestart() {
        super.onRestart()
        Logger.d("xcp", "是不是点击了添加微信==$pendingShareType")
        // Starts the video that matches the pending tap; resetting to 0 afterwards means each tap
        // triggers at most one video.
        when (pendingShareType) {
            1 -> {
                taskCenterImp.watchVideo("get_wechat")
            }
            2 -> {
                taskCenterImp.watchVideo("bonous_reward_share")
            }
        }
        pendingShareType = 0
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null && TextUtils.equals(
                    null,
                    action
                )
            ) {
                UiThreads.post(d_2(this@HomeActivity, 6))
            }
        }
    }
}
