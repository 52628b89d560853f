package listener

import android.view.View
import androidx.fragment.app.Fragment
import com.talrobex.motionpro.business.web.BrowserActivity
import serverapi.PageUrls

/** Click listener shared by several owners; kind picks what it does. */
class ActionClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // MineFragment: the user agreement row.
            11 -> (owner as Fragment).startActivity(BrowserActivity.newIntent(PageUrls.userAgreementUrl))
        }
    }
}
