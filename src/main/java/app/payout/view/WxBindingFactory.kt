package app.payout.view

import android.view.LayoutInflater
import com.talrobex.motionpro.databinding.ViewPayoutWxBinding
import common.Global
import app.function.Supplier
import lambdas.Lambda

/**
 * 用应用上下文加载微信出款通知布局
 */
object WxBindingFactory : Lambda<ViewPayoutWxBinding>(0), Supplier<ViewPayoutWxBinding> {
    /**
     * Each call inflates a fresh binding with no parent, so the caller must attach the root
     * itself.
     */
    override fun invoke(): ViewPayoutWxBinding {
        return ViewPayoutWxBinding.inflate(LayoutInflater.from(Global.app))
    }
}
