/*
 * Shows a settings-style page whose layout comes from a lazily inflated view binding, with a fixed
 * version label and five buttons. Each button gets a click listener built with this fragment and
 * its own numeric code. When the fragment is destroyed it clears state held by its UpdateChecker2
 * instance: it unregisters the package receiver when a download dialog exists, then cancels the
 * pending check runnable on the UI thread.
 */
package com.talrobex.motionpro.business.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.AppGlobals
import com.talrobex.framework.base.BaseFragment
import com.talrobex.motionpro.databinding.StoreFragmentMineBinding
import app.concurrent.UiThreads
import app.bonus.dialog.BonusDialogClickListener
import app.bonus.dialog.CloseClickListener
import app.bonus.dialog.SettingsClickListener
import listener.ActionClickListener
import app.update.UpdateChecker2

internal class MineFragment : BaseFragment() {
    companion object {
        const val defaultValue = 0
    }

    /**
     * The binding is inflated without a parent on first access from onCreateView, so it needs an
     * attached context, and every later onCreateView returns the same root view.
     */
    private val binding by lazy({
        StoreFragmentMineBinding.inflate(
            LayoutInflater.from(requireContext())
        )
    })
    val downloadHelper by lazy({
        UpdateChecker2()
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading downloadHelper here creates the checker if nothing used it before, so the
        // cleanup always runs against a real instance.
        downloadHelper.run {
            downloadDialog?.run {
                // The receiver is unregistered from the app-wide context only when a download
                // dialog exists.
                AppGlobals.context.unregisterReceiver(packageReceiver)
            }
            UiThreads.cancelOnUi(checkRunnable)
        }
    }

    /**
     * OnCreate执行后，更新组件
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        //设置版本号
        binding.appVersion.text = "V1.0"
        //设置按钮点击事件
        binding.aboutus.setOnClickListener(CloseClickListener(this, 14))
        binding.checkUpdate.setOnClickListener(androidx.navigation.b_2(this, 14))
        binding.checkYonghu.setOnClickListener(ActionClickListener(this, 11))
        binding.checkYinsi.setOnClickListener(BonusDialogClickListener(this, 10))
        binding.fanKui.setOnClickListener(SettingsClickListener(this, 8))
    }
}
