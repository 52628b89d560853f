/*
 * Offers the point bag. A tap on the diamond icon asks the repo to exchange the bag's maximum
 * point earn for its maximum diamond earn and refreshes local data. It then makes the passed-in
 * lottery dialog cancelable, opens the success dialog, logs the event and closes itself.
 * countdownSeconds is 0 and updateCountdown does nothing, so no label here depends on a countdown.
 */
package lottery.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.talrobex.motionpro.business.lottery.bean.LotteryResultBean
import com.talrobex.motionpro.databinding.DialogLotteryRPointGetBagBinding
import lottery.LotteryDataRepo

class LotteryPointGetBagDialog(
    private val context: Context,
    private val lotteryResultBean: LotteryResultBean,
    private val lotteryViewModule: LotteryDataRepo,
    private val lotteryDialog: Dialog,
) : BaseResultDialog(context) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    private val binding by lazy { DialogLotteryRPointGetBagBinding.inflate(layoutInflater) }

    override val countdownSeconds: Int
        get() = 0

    override fun updateCountdown(second: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.diamondIcon.setOnClickListener {
            // Both pointAmount and amount come from the result bean's maxima, so the bag is
            // exchanged whole.
            lotteryViewModule.exchangeByPoint(
                pointAmount = lotteryResultBean.getMaxPointEarn(),
                amount = lotteryResultBean.getMaxDiamondEarn()
            )
            lotteryViewModule.localRefreshRes()
            // The parent dialog becomes closable by outside touch and back only here, after the
            // exchange request.
            lotteryDialog.setCanceledOnTouchOutside(true)
            lotteryDialog.setCancelable(true)
            // The success dialog receives the point maximum, the same value that is logged on the
            // next line.
            LotteryExchByPointSucDialog(context, lotteryResultBean.getMaxPointEarn()).execute(context)
            StatIds.REWARD_POINT_BAG_GET_EVENT.logEvent(lotteryResultBean.getMaxPointEarn().toString())
            dismiss()
        }
    }
}
