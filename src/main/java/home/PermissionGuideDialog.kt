package home

import android.content.Context
import android.os.Bundle
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.databinding.StoreDialogPermissionBinding
import dialog.BaseDialog

/**
 * Tells why the step counter needs the motion permission before the system asks for it;
 * [onConfirm] runs when the user agrees to go on.
 */
class PermissionGuideDialog(context: Context, private val onConfirm: () -> Unit) :
    BaseDialog(context, R.style.common_dialog) {

    private val binding by lazy { StoreDialogPermissionBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.permissionCause.setText(R.string.permission_tip_subtitle_motion)
        binding.permissionSet.setOnClickListener {
            dismiss()
            onConfirm()
        }
        binding.permissionCancel.setOnClickListener { dismiss() }
    }
}
