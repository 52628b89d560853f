/*
 * Shows a non-cancelable load-error dialog that ignores back presses and outside touches, leaving
 * the button as the only way out. When banned is true, it swaps in a fixed message, shows it as a
 * toast too and relabels the button.
 */
package app.splash

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import dialog.BaseDialog
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.databinding.DialogLoadErrBinding

class ErrorDialog(context: Context, val banned: Boolean, val onRetry: (Int) -> Unit): BaseDialog(context, R.style.common_dialog) {
    companion object {
        const val defaultCode = 0
    }
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val binding = DialogLoadErrBinding.inflate(layoutInflater)
        val button = binding.errDialogBtn
        val msgText = binding.errDialogMsg
        setContentView(binding.root)
        if (banned) {
            msgText.text = "该账户已注销,无法登录~"
            Toast.makeText(context, "该账户已注销，无法登录~", Toast.LENGTH_SHORT).show()
            button.text = "确定"
        }
        // defaultCode is 0, so onRetry receives 0 in both cases.
        button.setOnClickListener { onRetry(if (banned) 0 else defaultCode) }
    }
}
