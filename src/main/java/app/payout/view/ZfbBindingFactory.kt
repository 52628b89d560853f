/*
 * Zero-argument function object for lazy that inflates the Alipay payout layout with the
 * application context and no parent view.
 */
package app.payout.view

import android.view.LayoutInflater
import com.talrobex.motionpro.databinding.ViewPayoutZfbBinding
import app.core.AppGlobals
import kotlin.jvm.internal.Lambda

/**
 * 用应用上下文加载支付宝出款通知布局
 */
object ZfbBindingFactory : Lambda<ViewPayoutZfbBinding>(0), () -> ViewPayoutZfbBinding {
    override fun invoke(): ViewPayoutZfbBinding {
        return ViewPayoutZfbBinding.inflate(LayoutInflater.from(AppGlobals.context))
    }
}
