/*
 * A transparent dialog that copies one task row over the home list: it sizes its background to the
 * given row height, shows the task's icon, title and button, and runs the caller's action when the
 * button is tapped. The newDialog flag makes it strict: back presses and outside taps are ignored
 * for a new guide, while a later guide closes either way. Tapping the guide container only
 * dismisses it.
 */
package app.home.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.model.TaskAdapter
import com.talrobex.motionpro.business.model.TaskButtonType
import com.talrobex.motionpro.databinding.ItemHomeTaskGuideBinding
import lottery.LotteryPanRepository

class TaskGuideDialog(
    context: Context,
    private val height: Int,
    private val task: TaskAdapter,
    private val newDialog: Boolean,
    private val onAction: () -> Unit
) : Dialog(context, R.style.TransparentDialog) {

    private val binding by lazy {
        ItemHomeTaskGuideBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // For a new guide back presses are swallowed, leaving the button or container tap as the
        // only ways out.
        if (!newDialog) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setCanceledOnTouchOutside(!newDialog)

        // The layout params are assigned back after the height change so the view picks up the new
        // height.
        binding.background.layoutParams.apply {
            this.height = this@TaskGuideDialog.height
        }.run {
            binding.background.layoutParams = this
        }

        binding.guideContainer.setOnClickListener(CloseClickListener())
        // The highlighted task button closes the guide and runs the task's action.
        binding.tvButton.setOnClickListener {
            dismiss()
            onAction()
        }

        // Without lottery data or a cash reward the guide text keeps its layout default.
        LotteryPanRepository.indexDataView.value?.reward?.find { it.type == "cash" }?.let {
            binding.textGuide.text = context.getString(R.string.newbie_guide_first, it.finish.toString())
        }

        Glide.with(context).load(task.icon).placeholder(R.drawable.icon_wechat).into(binding.ivIcon)

        binding.tvTitle.text = task.tittle
        binding.tvButton.text = task.button.type

        // Buttons of any other type keep the layout's default background.
        when (task.button) {
            TaskButtonType.GO_FINISH, TaskButtonType.GO_LOTTERY -> binding.tvButton.setBackgroundResource(R.drawable.bg_equal_money)
            TaskButtonType.COME_TOMORROW -> binding.tvButton.setBackgroundResource(R.drawable.bg_btn_not_available)
            else -> {

            }
        }

        // Widening the window to match parent after the content is set lets the guide span the
        // screen width.
        window?.attributes = window?.attributes?.apply {
            this.width = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    private inner class CloseClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismiss()
        }
    }
}
