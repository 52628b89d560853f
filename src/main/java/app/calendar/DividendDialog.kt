/*
 * Shows a monthly dividend calendar dialog with the current balance, today's pending amount and
 * the amount withdrawn. The dialog reloads the month in onStart and observes two shared LiveData
 * sources, which feed the amount labels and the calendar list. The calendar list is filled from
 * either the earnings list or the withdraw list, depending on the tab flag that selectTab sets.
 * One adapter backs both the dialog grid and the share layout grid, so each rebind updates both.
 * The observers are tied to the activity's lifecycle, so dismiss removes them.
 */
package app.calendar

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import analytics.StatManager
import dialog.BaseDialog
import com.health.app.R
import com.talrobex.motionpro.business.qianbao.DividendCalendarAdapter
import com.talrobex.motionpro.business.steps.SpacesItemDecoration
import com.talrobex.motionpro.databinding.DialogDividendBinding
import com.talrobex.motionpro.databinding.DialogDividendShareBinding
import logging.Logger
import app.prefs2.Prefs
import app.toast.ToastUtils
import ad.AdLog
import app.sound.SoundPlayer
import com.talrobex.motionpro.business.qianbao.bean.QianbaoIndexBean

/**
 * 分红日历弹窗。
 * [shareMode] 为 true 时按分享任务入口展示。
 */
class DividendDialog(
    @JvmField val activity: FragmentActivity,
    val shareMode: Boolean
) : BaseDialog(activity) {

    /**
     * Inflated on first access; the earnings observer and bindData also write to this binding and
     * to shareBinding.
     */
    val binding by lazy {
        DialogDividendBinding.inflate(layoutInflater)
    }

    /**
     * The share layout is filled in alongside the dialog, with the same month label and calendar
     * adapter but its own total.
     */
    val shareBinding by lazy {
        DialogDividendShareBinding.inflate(layoutInflater)
    }

    //动画
    private var animator: ObjectAnimator? = null

    /**
     * Shared by both RecyclerViews, so it holds only one list at a time, which is whichever tab
     * was bound last.
     */
    val adapter by lazy {
        DividendCalendarAdapter()
    }

    //选中的tab
    private var selectedTab = INITIAL_TAB

    //true 为收益tab，false 为提现tab，默认收益
    private var withdrawTab = true

    //上方收益的监听
    private val earningsObserver = Observer<QianbaoIndexBean> { earnings ->
        with(binding) {
            // The dialog shows the balance while the share layout shows all earned (balance plus
            // withdrawn); the two totals are different fields.
            tvTotalAmount.text = QianbaoViewModel.formatMoney(earnings.bonus)
            // Example: bonus 10 and withdrawn 5 show 10 here but 15 in the share layout.
            tvPendingAmount.text = QianbaoViewModel.formatMoney(earnings.bonusToday)
            tvReceivedAmount.text = QianbaoViewModel.formatMoney(earnings.withdrawn)
        }
        with(shareBinding) {
            tvTotalAmount.text = QianbaoViewModel.formatMoney(earnings.bonus + earnings.withdrawn)
        }
    }

    //日历和对应数据的监听
    private val listObserver = Observer<CalendarDict> { data ->
        bindData(data)
    }

    //绑定对应的收益，提现列表数据，渲染到recyclerview
    fun bindData(data: CalendarDict) {
        // 根据当前tab选择收益或提现列表
        val list: List<CalendarItem> = when {
            // A true flag comes from the TvReward tab and selects bonusList; false comes from
            // TvWithdrawSwitch and selects withdrawList.
            withdrawTab -> data.bonusList
            !withdrawTab -> data.withdrawList
            else -> throw IllegalArgumentException("错误参数")
        }
        // Clearing and appending in place, followed by a full refresh, redraws both grids because
        // they share this adapter.
        adapter.items.clear()
        adapter.items += list
        adapter.notifyDataSetChanged()

        // Both month labels follow the calendar data, so they change whenever the previous or next
        // month reloads.
        binding.monthTextView.text = data.date
        shareBinding.monthTextView.text = data.date
    }

    /**
     * This overload replaces only the items and leaves the month labels unchanged.
     */
    fun bindData(data: IncomeList) {
        adapter.items.clear()
        adapter.items += data.items
        adapter.notifyDataSetChanged()
    }

    //切换收入和提现的tab
    fun selectTab(checked: Boolean) {
        withdrawTab = checked
        // Rebinds at once from the latest cached calendar. If nothing has loaded yet, the new tab
        // appears only when listObserver next fires.
        QianbaoCenter.calendarLiveData.value?.let {
            bindData(it)
        }
        if (withdrawTab) {
            binding.TvReward.setBackgroundResource(R.drawable.shape_white_5)
            binding.TvReward.setTextColor(
                ContextCompat.getColor(this.context, android.R.color.black)
            )
            binding.TvWithdrawSwitch.setBackgroundResource(0)
            binding.TvWithdrawSwitch.setTextColor(
                ContextCompat.getColor(this.context, android.R.color.white)
            )
        } else {
            binding.TvReward.setBackgroundResource(0)
            binding.TvReward.setTextColor(
                ContextCompat.getColor(this.context, android.R.color.white)
            )
            binding.TvWithdrawSwitch.setBackgroundResource(R.drawable.shape_white_5)
            binding.TvWithdrawSwitch.setTextColor(
                ContextCompat.getColor(this.context, android.R.color.black)
            )
        }
        binding.TvReward.setBackgroundResource(if (withdrawTab) R.drawable.shape_white_5 else 0)
        binding.TvWithdrawSwitch.setBackgroundResource(if (withdrawTab) 0 else R.drawable.shape_white_5)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        // Each entry mode reports its own show event once per onCreate.
        if (shareMode) {
            StatManager.getInstance().report("task_cash_share", "task_cash_show")
        } else {
            StatManager.getInstance().report("bonous_event", "bonous_page_show")
        }

        //手指位置的浮动动画
        binding.lotteryFinger.apply {
            if (shareMode) {
                AdLog.logShow(this)
            } else {
                AdLog.logHide(this)
            }
            // Posting defers creating the animator until the view has gone through the message
            // queue.
            post {
                // Moves the finger 15 px down and back, 500 ms in each direction, with no end.
                // onDetachedFromWindow must cancel it.
                animator = ObjectAnimator.ofFloat(this, "translationY", 0f, 15f)
                    .apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        repeatCount = ValueAnimator.INFINITE
                        repeatMode = ValueAnimator.REVERSE
                        duration = 500
                    }
                animator?.start()
            }
        }
        binding.close.setOnClickListener {
            dismiss()
        }

        binding.lastMonthButton.setOnClickListener {
            QianbaoCenter.reloadLastMonth()
        }

        binding.nextMonthButton.setOnClickListener {
            QianbaoCenter.reloadNextMonth()
        }

        binding.tvWithdraw.setOnClickListener {
            StatManager.getInstance().report("bonous_event", "bonous_page_withdraw_click")
            QianbaoActivity.start(activity, WITHDRAW)
        }

        binding.ivRules.setOnClickListener {
            QianbaoActivity.start(activity, RULES)
        }

        binding.ivRules2.setOnClickListener {
            QianbaoActivity.start(activity, RULES)
        }

        binding.TvContactOrRefresh.setOnClickListener {
            // The tag is compared with the Int 1. Any other value, including null, shows the
            // rewarded video instead of refreshing.
            if (binding.TvContactOrRefresh.tag == 1) {
                QianbaoCenter.refreshBalance()
                ToastUtils.showToast("刷新成功")
            } else {
                //激励视频广告
                AdController.showGold(activity, "bouns_100gold") {
                    ToastUtils.showToast("已领取100金币~")
                }
            }
        }

        binding.ImInviteBackground.setOnClickListener {
            StatManager.getInstance().report("bonous_event", "bonous_page_invite")
            QianbaoActivity.start(activity, INVITE)
        }

        //上方按钮，收益和提现的点击
        binding.TvReward.setOnClickListener {
            selectTab(true)
            StatManager.getInstance().report("bonous_event", "bonous_page_earnings")
        }

        binding.TvWithdrawSwitch.setOnClickListener {
            selectTab(false)
            StatManager.getInstance().report("bonous_event", "bonous_page_withdraw_tab")
        }

        binding.RvCalendar.apply {
            setAdapter(this@DividendDialog.adapter)
            // Seven columns, so the items fill rows of seven in list order.
            layoutManager = GridLayoutManager(activity, 7)
            // Spacing is given in dp and converted to whole pixels.
            addItemDecoration(
                SpacesItemDecoration(
                    AdLog.dpToPx(3f).toInt(),
                    AdLog.dpToPx(2f).toInt()
                )
            )
        }.also {
            AdLog.logShow(it)
        }

        shareBinding.shareTittle.text = activity.getString(R.string.dividend_share_tittle)

        shareBinding.RvCalendar.apply {
            setAdapter(this@DividendDialog.adapter)
            layoutManager = GridLayoutManager(activity, 7)
            addItemDecoration(
                SpacesItemDecoration(
                    AdLog.dpToPx(3f).toInt(),
                    AdLog.dpToPx(2f).toInt()
                )
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    /**
     * Runs each time the dialog starts, so the calendar always reopens on the current month.
     */
    override fun onStart() {
        super.onStart()
        //加载日历
        QianbaoCenter.reloadCurrentMonth()

        // If the preference has never been written, it defaults to true and the guide sound plays.
        val isOpenVoice = Prefs.getBoolean("is_open_voice", true, null)

        Logger.info("VoiceSwitch", "声音到底开了没有 $isOpenVoice")

        if (isOpenVoice) {
            SoundPlayer(R.raw.dividend_income_guide).play()
        }

        //收益和日历数据监听
        QianbaoCenter.indexData.observe(activity, earningsObserver)
        // The activity is the lifecycle owner, so these observers would outlive the dialog if
        // dismiss did not remove them. A LiveData holding a value delivers it right away once the
        // owner is active.
        QianbaoCenter.calendarLiveData.observe(activity, listObserver)
    }

    override fun dismiss() {
        super.dismiss()
        // Without this, later data changes would keep writing into the views of a dismissed
        // dialog.
        QianbaoCenter.indexData.removeObserver(earningsObserver)
        QianbaoCenter.calendarLiveData.removeObserver(listObserver)
    }

    companion object {

        //默认tab
        const val INITIAL_TAB = 0
    }
}
