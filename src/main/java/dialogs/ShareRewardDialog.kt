package dialogs

import android.os.Bundle
import app.home.ui.HomeStateObserver
import app.lorredex.LorreDexModel
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.databinding.DialogShareRewardBinding
import dialog.BaseDialog

/**
 * Shows what the share task pays out; the amount follows the task loaded into [lorreDexModel].
 */
class ShareRewardDialog(val lorreDexModel: LorreDexModel, val activity: BaseFrameActivity) : BaseDialog(activity) {

    @JvmField
    val binding: DialogShareRewardBinding = DialogShareRewardBinding.inflate(layoutInflater)

    private val taskObserver = HomeStateObserver(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        lorreDexModel.taskData.observe(activity, taskObserver)
    }

    override fun dismiss() {
        super.dismiss()
        lorreDexModel.taskData.removeObserver(taskObserver)
    }
}
