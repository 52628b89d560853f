/*
 * A test screen whose buttons each trigger a payout, bonus or gold click listener, most of them
 * built with this activity and an integer selector. Setup waits for onPrivacyAccepted, which also
 * creates the TaskCenter. onDestroy later cancels that TaskCenter's dialog launcher. loginZfb runs
 * an Alipay login separately.
 */
package com.talrobex.motionpro.business.main.task

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.bonus.dialog.BonusDialogClickListener
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.databinding.ActivityTestBinding
import kotlinx.coroutines.launch
import app.login.Login
import app.login.ZfbBindUser
import app.login.ZfbLoginProvider
import lottery.ui.GoldClickListener
import app.payout.TaskActionClickListener as ActionClickListener
import app.payout.TaskShowClickListener as DialogClickListener
import app.payout.TaskDialogClickListener as RewardClickListener
import app.payout.TaskCenter
import app.payout.TaskCenterClickListener as WithdrawClickListener

class TestActivity : BaseFrameActivity() {
    private lateinit var binding: ActivityTestBinding
    private val mainLiveData = MutableLiveData<String>()
    lateinit var taskCenterImp: TaskCenter

    override fun onPrivacyAccepted(savedInstanceState: Bundle?) {
        // frameActivity is assigned before the listeners are made, so it already points here when
        // they are built.
        frameActivity = this
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Created before any listener is set, so taskCenterImp is initialized by the time any
        // button can be clicked.
        taskCenterImp = TaskCenter(this)

        // Several buttons share a listener class and differ only by the integer passed.
        binding.btTask.setOnClickListener(ActionClickListener(this, 0))
        binding.watchVideo.setOnClickListener(GoldClickListener.testClick)
        binding.five.setOnClickListener(ActionClickListener(this, 1))
        binding.one.setOnClickListener(RewardClickListener(this, 1))

        binding.addWx.setOnClickListener(DialogClickListener(this, 1))
        binding.openShare.setOnClickListener(WithdrawClickListener(this, 1))

        binding.wxLogin.setOnClickListener(BonusDialogClickListener(this, 4))

        binding.twenty.setOnClickListener(ActionClickListener(this, 2))
        binding.task001.setOnClickListener(RewardClickListener(this, 2))
        binding.task01.setOnClickListener(DialogClickListener(this, 2))
        binding.share.setOnClickListener(RewardClickListener(this, 0))
        binding.taskStep.setOnClickListener(DialogClickListener(this, 0))
        binding.alipay.setOnClickListener(WithdrawClickListener(this, 0))
    }

    /**
     * Alipay login. It suspends, so it runs in lifecycleScope and is cancelled when the activity
     * is destroyed.
     */
    fun loginZfb() {
        lifecycleScope.launch {
            // Both login steps are passed in, and the login call receives this activity, not the
            // coroutine scope.
            Login(ZfbLoginProvider(), ZfbBindUser()).login(this@TestActivity)
        }
    }

    /**
     * Releases only the dialog launcher; TaskCenter itself is not otherwise torn down here.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Nothing to release if onPrivacyAccepted never reached the assignment above, since the field is lateinit.
        if (!::taskCenterImp.isInitialized) return
        val taskCenter = taskCenterImp
        // 释放时忽略异常
        try {
            taskCenter.dialogLauncher.cancel()
        } catch (e: Exception) {
        }
    }

    companion object {
        const val FLAG_NONE = 0b0000
    }
}
