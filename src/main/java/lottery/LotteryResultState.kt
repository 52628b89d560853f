/*
 * Lists what a draw reports to LotteryNewbieDialog: nothing yet, error text, a prize, or a
 * nullable message.
 */
package lottery

import com.talrobex.motionpro.business.lottery.bean.LotteryResultBean

sealed class LotteryResultState {
    class Error(val message: String) : LotteryResultState()
    object Idle : LotteryResultState()
    class Success(val result: LotteryResultBean) : LotteryResultState()
    class Message2(@JvmField val text:String?):LotteryResultState()
}
