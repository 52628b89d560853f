package app.lorredex

import app.api.ApiResult
import app.toast.ToastUtils

/**
 * What a task dialog passes to [LorreDexModel.taskPayment]: a payout the server refuses shows its
 * message.
 */
open class PaymentCallback : (ApiResult) -> Unit {
    override fun invoke(result: ApiResult) {
        if (result is ApiResult.ApiFailure && result.message.isNotEmpty()) ToastUtils.showText(result.message)
    }
}
