/*
 * Hosts the main screen. After privacy is accepted, it lays out four tabs in a ViewPager2; a page
 * change checks the matching radio button and runs that tab's onSelected callback, which styles
 * the status bar. Checks on the radio group are handed to TabCheckedListener. Step-permission
 * handling is split: checkStepPermission, on Android Q and later, either starts TodayStepService
 * when the permission is held or shows a guide dialog that opens a PermissionDialog.
 * onRequestPermissionsResult forwards results to that dialog if it was created, then asks the home
 * fragment to refresh its step chart.
 */
package com.talrobex.motionpro.business.store

import analytics.StatManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.core.AppGlobals
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.healthy.card.fr.DrinkPunchCardFragment
import com.talrobex.motionpro.business.splash.SplashActivity
import com.talrobex.motionpro.business.store.learn.LearnFragment
import com.talrobex.motionpro.databinding.StoreActivityMainBinding
import com.today.step.lib.TodayStepService
import home.PermissionGuideDialog
import home.StoreEvents
import store.TabCheckedListener
import kotlinx.coroutines.launch
import logging.Logger
import app.prefs2.Prefs
import ui.StatusBarHelper

/**
 * @property homeFragment 这个是应用的主页
 */
internal class StoreMainActivity : BaseFrameActivity() {
    companion object {
        //默认选中的页面Index
        const val defaultIndex = 0
    }

    //权限框
    private lateinit var todayStepPermissionTipDialog: PermissionDialog
    //定义一个委托，初始化数据绑定
    val binding by lazy {
        StoreActivityMainBinding.inflate(layoutInflater)
    }
    //定义一个委托，主页启动
    private val homeFragment by lazy {
        // One instance serves both as tab 0 and as the target of refreshStepChart, so the refresh
        // reaches the fragment the user sees.
        HomeFragment()
    }

    /**
     * 检查计步所需的权限：未授予时按需弹出提示，已授予则启动计步服务。
     * 返回true表示走了权限提示流程。
     */
    fun checkStepPermission(showTip: Boolean): Boolean {
        //android主动请求权限SDK 29版本之后
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //需要申请的权限
            val permissions = listOf(PermissionDialog.PermissionItem())
            // Only the first PermissionItem is checked, and the list holds just that one here.
            val stepPermission =
                ContextCompat.checkSelfPermission(this, permissions[0].permission);
            if (stepPermission != PackageManager.PERMISSION_GRANTED) {
                // The key includes the permission string, so the "already asked" flag is stored
                // once per permission.
                val permissionKey = "app_permission_${permissions[0].permission}"
                //已经提示过则不再提示
                if (Prefs.getBoolean(permissionKey, false, null)) {
                    // Once the flag is set, the method returns false while the permission is still
                    // missing, so false means granted, already asked, or below Android Q.
                    return false
                }
                // With showTip false the flag is not written, so a later call with showTip true
                // can still show the guide, yet this call returns true.
                if (showTip) {
                    //记录已提示过
                    Prefs.putBoolean(permissionKey, true, null)
                    PermissionGuideDialog(this) {
                        // The lateinit field is assigned only inside the guide callback, which is
                        // why onRequestPermissionsResult checks isInitialized first.
                        todayStepPermissionTipDialog = PermissionDialog(this, permissions)
                        todayStepPermissionTipDialog.apply {
                            if (requestNextPermission()) {
                                //弹出权限提示框
                                show()
                            }
                        }
                    }.show()
                }
                return true
            } else {
                // Granted permission starts the service as a foreground service and then falls
                // through to return false.
                ContextCompat.startForegroundService(
                    AppGlobals.context,
                    Intent(AppGlobals.context, TodayStepService::class.java)
                )
            }
        }
        return false
    }

    /**
     * 权限申请结果回调
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Runs for any request code, so the service check and the chart refresh also happen after
        // unrelated permission requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //满足条件时启动计步服务
        if (TodayStepService.b(AppGlobals.context)) {
            ContextCompat.startForegroundService(
                AppGlobals.context,
                Intent(AppGlobals.context, TodayStepService::class.java)
            )
        }
        //如果这个权限框初始化了，就开始回调系统的权限
        if (::todayStepPermissionTipDialog.isInitialized) {
            todayStepPermissionTipDialog.handlePermissionResult(requestCode, permissions, grantResults)
        }
        //刷新主页数据
        homeFragment.lifecycleScope.launch {
            // The refresh runs in the home fragment's lifecycle scope, so it is cancelled with
            // that fragment's lifecycle rather than the activity's.
            homeFragment.refreshStepChart()
        }
    }

    override fun onPrivacyAccepted(bundle: Bundle?) {
        frameActivity = this
        //设置内容布局
        setContentView(binding.root)
        StatusBarHelper.setup(this)

        //收到非空消息时回到启动页
        StoreEvents.liveData.observe(this) {
            // Only non-empty values restart the splash screen, and finish removes this activity so
            // Back does not return to it.
            if (it.isNotEmpty()) {
                startActivity(SplashActivity.createIntent(false))
                finish()
            }
        }
        //底部菜单对应的页面
        val tabRedIndex = mutableListOf<TabItem>()
        // The page position of each tab comes from its order in this list, 0 to 3.
        tabRedIndex.add(TabItem(0, homeFragment, binding.rbHomeBottomMenu) { StatusBarHelper.setup(this) })
        tabRedIndex.add(TabItem(1, LearnFragment(), binding.rbLearnBottomMenu) { StatusBarHelper.setup(this) })
        val drinkFragment = DrinkPunchCardFragment.newInstance(true, false)
        // The drink tab sets its own status bar: it clears the translucent flag, lets the window
        // draw the bar background, and uses the punch-card colour.
        tabRedIndex.add(TabItem(2, drinkFragment, binding.rbDrinkBottomMenu) {
            window?.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            window.statusBarColor =
                ContextCompat.getColor(this, R.color.color_punch_card_drink)
        })
        tabRedIndex.add(TabItem(3, MineFragment(), binding.rbSettingsBottomMenu) { StatusBarHelper.setup(this) })

        //这个功能是用来在各个页面之间切换，就是各个Fragment之间加载
        val items = tabRedIndex.toList()
        // With a limit of 4 and four pages, every fragment stays alive once created, so switching
        // tabs does not rebuild them.
        binding.tabViewPager.offscreenPageLimit = items.size
        // createFragment hands back the prebuilt instances rather than new ones, so homeFragment
        // is the same object the pager shows.
        binding.tabViewPager.adapter = object : FragmentStateAdapter(this) {
            //返回当前位置对应的Fragment
            override fun createFragment(position: Int) = items[position].fragment
            //获取Item的大小
            override fun getItemCount() = items.size
        }
        binding.tabViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //页面位置发生改变时，同步底部菜单的选中状态
                items.forEachIndexed { index, tabItem ->
                    val isEqualsItem = index == position
                    // Every tab's button is set on each change, leaving exactly the selected tab
                    // checked.
                    tabItem.radioButton.isChecked = isEqualsItem
                    Logger.d("Better", "forEachIndexed $index $isEqualsItem")
                    //选中的页面执行对应的回调
                    if (isEqualsItem) tabItem.onSelected.invoke()
                }
            }
        })

        //点击底部的菜单，显示对应的页面
        binding.rgHomeBottomMenu.setOnCheckedChangeListener(TabCheckedListener(items, this))
        //默认显示第一页
        binding.tabViewPager.setCurrentItem(defaultIndex, false)
        //统计市场页展示
        StatManager.getInstance().report(
            "market_event",
            String.format("market_show_%s", AppGlobals.config.channel)
        )

    }

    /**
     * 底部菜单项
     */
    class TabItem(
        val index: Int,
        val fragment: Fragment,
        val radioButton: RadioButton,
        val onSelected: () -> Unit
    )
}
