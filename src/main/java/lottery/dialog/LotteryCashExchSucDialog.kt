/*
 * Success dialog after an exchange. It shows the formatted amount as the title and again inside a
 * number span built from the cash unit string and a dimension size. It plays an animation that
 * Glide loads from a raw resource and labels its button with a three-second countdown. Clicks go
 * to SettingsClickListener with this dialog and 3.
 */
package lottery.dialog

import android.content.Context
import android.os.Bundle
import app.bonus.dialog.SettingsClickListener
import app.core.AppGlobals
import com.bumptech.glide.Glide
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.databinding.DialogLotteryRCashExchByDiamondSucBinding
import lottery.ui.TextSpans

/**
 * 兑换成功结果对话框
 *
 * @param context Context 上下文
 * @property amount Double 返回的金额
 * @property binding DialogLotteryRCashExchByDiamondSucBinding 成功弹窗的View
 * @property countdownSeconds Int 倒计时秒数
 */
class LotteryCashExchSucDialog(context: Context, private val amount: Double) :
    BaseResultDialog(context) {

    private val binding by lazy {
        DialogLotteryRCashExchByDiamondSucBinding.inflate(layoutInflater)
    }

    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * Three ticks: updateCountdown(3), (2) and (1) one second apart, then the dialog closes
     * itself.
     */
    override val countdownSeconds: Int = 3

    override fun updateCountdown(seconds: Int) {
        binding.cashGet.text =
            AppGlobals.appContext.getString(R.string.lottery_r_btn_happy_get_rp, seconds)
    }

    /**
     * setContentView attaches the lazily inflated root before the views in it are filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        /** 格式化金额 **/
        val formattedAmount = TextSpans.formatNumber(amount)
        /** 设置主描述信息 **/
        binding.cashEarnNumberTitle.text = formattedAmount
        /** 设置副标题 **/
        binding.diamondRateNumberTxt.text = TextSpans.buildNumberSpan(
            R.string.lottery_cash_unit_rp, formattedAmount,
            AppGlobals.appContext.resources.getDimensionPixelSize(R.dimen.lottery_exch_diamond_num_unit),
            true
        )

        binding.cashGet.setOnClickListener(
            SettingsClickListener(
                this,
                3
            )
        )
        /** 动画展示 **/
        Glide.with(binding.exchSuc)
            .load(R.raw.lottery_exch2)
            .into(binding.exchSuc)
    }

}
