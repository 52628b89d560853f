/*
 * Zero-argument function object for lazy that inflates the WeChat payout layout with the
 * application context and no parent view.
 */
package app.payout.view

import android.view.LayoutInflater
import com.talrobex.motionpro.databinding.ViewPayoutWxBinding
import app.core.AppGlobals
import kotlin.jvm.internal.Lambda

/**
 * 用应用上下文加载微信出款通知布局
 */
object WxBindingFactory : Lambda<ViewPayoutWxBinding>(0), () -> ViewPayoutWxBinding {
    override fun invoke(): ViewPayoutWxBinding {
        return ViewPayoutWxBinding.inflate(LayoutInflater.from(AppGlobals.context))
    }
}
