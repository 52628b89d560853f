package app.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import kotlinx.coroutines.launch

/** Pages of the wallet screen that the dividend calendar opens. */
const val WITHDRAW = 0
const val RULES = 1
const val INVITE = 2

/**
 * The dividend wallet screen: [WITHDRAW] shows the balance and pays it out ([withDraw]), [RULES]
 * the dividend rules, [INVITE] the invitation text.
 */
class QianbaoActivity : BaseFrameActivity() {

    companion object {
        private const val EXTRA_PAGE = "page"

        @JvmStatic
        fun start(activity: Activity, page: Int) {
            activity.startActivity(Intent(activity, QianbaoActivity::class.java).putExtra(EXTRA_PAGE, page))
        }
    }

    override fun onPrivacyAccepted(savedInstanceState: Bundle?) {
        val text = TextView(this).apply { gravity = Gravity.CENTER }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(text)
        }
        setContentView(root)
        when (intent.getIntExtra(EXTRA_PAGE, WITHDRAW)) {
            RULES -> text.setText(R.string.qianbao_rules)
            INVITE -> text.setText(R.string.qianbao_invite)
            else -> {
                QianbaoCenter.indexData.observe(this) {
                    text.text = getString(R.string.qianbao_balance_rp, QianbaoViewModel.formatMoney(it.bonus))
                }
                root.addView(Button(this).apply {
                    setText(R.string.qianbao_withdraw)
                    setOnClickListener { lifecycleScope.launch { withDraw(this@QianbaoActivity) } }
                })
                QianbaoCenter.refreshBalance()
            }
        }
    }
}
