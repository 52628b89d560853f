package idcard

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.login.Login
import app.login.WxBindUser
import app.login.WxLoginProvider
import app.user.AccountManager
import app.user.UserInfo
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.databinding.DialogIdCardBinding
import dialog.BaseDialog
import kotlinx.coroutines.launch
import lottery.ui.TextSpans

/**
 * The user's ID card from the home avatar: avatar, nickname and uid, and WeChat login for a visitor.
 */
class IdCardDialog(val activity: BaseFrameActivity) : BaseDialog(activity) {

    companion object {
        const val INITIAL_FLAG = 0
    }

    val binding: DialogIdCardBinding by lazy { DialogIdCardBinding.inflate(layoutInflater) }

    /** A visitor (from 1) shows the visitor strings and the login; a WeChat or Alipay account (from 2) the logout. */
    private val userObserver = Observer<UserInfo> { user ->
        TextSpans.loadAvatar(binding.userAvatar, user.logo)
        val nickname = if (user.isFromPartner()) R.string.user_center_nickname_rp else R.string.user_center_nickname_visitor_rp
        val uid = if (user.isFromPartner()) R.string.user_center_uid_rp else R.string.user_center_uid_visitor_rp
        binding.userNickname.text = context.getString(nickname, user.nickname)
        binding.userUid.text = context.getString(uid, user.id.toString())
        binding.btnLogout.visibility = if (user.isFromPartner()) View.VISIBLE else View.GONE
        binding.clickLogin.visibility = if (user.isFromPartner()) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.clickLogin.setOnClickListener {
            activity.lifecycleScope.launch { Login(WxLoginProvider, WxBindUser()).login(activity) }
        }
    }

    override fun onStart() {
        super.onStart()
        AccountManager.userLiveData.observe(activity, userObserver)
    }

    override fun dismiss() {
        super.dismiss()
        AccountManager.userLiveData.removeObserver(userObserver)
    }
}
