package home

import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.main.HomeActivity
import com.talrobex.motionpro.business.qianbao.bean.QianbaoIndexBean

/** Shows the dividend balance of the wallet on the home screen's dividend entry. */
class AdRequest(private val activity: HomeActivity) : (QianbaoIndexBean?) -> Unit {
    override fun invoke(info: QianbaoIndexBean?) {
        info ?: return
        val binding = activity.binding ?: return
        binding.adDividend.text = HomeActivity.formatAmountSpan(activity, info.bonus, R.string.home_ad_dividend_rp)
    }
}
