package com.talrobex.motionpro.business.main.task.dialog

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.lorredex.LorreDexModel
import com.health.ttazl1hd2f.R
import com.talrobex.framework.base.BaseFrameActivity
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.databinding.DialogSigninNewBinding
import dialog.BaseDialog
import kotlinx.coroutines.launch

/**
 * 签到弹窗：七天签到进度，看视频签到
 */
class SignDialog(val lorreDexModel: LorreDexModel, val activity: BaseFrameActivity) : BaseDialog(activity) {

    val binding: DialogSigninNewBinding by lazy { DialogSigninNewBinding.inflate(layoutInflater) }

    private var signedDays = 0

    private val dayAdapter = SevenDayAdapter { it < signedDays }

    val taskObserver = Observer<TaskBean> { task ->
        signedDays = task.qdDate
        binding.totalText.text = context.getString(R.string.sign_total_rp, task.qdDate)
        dayAdapter.notifyDataSetChanged()
        binding.signBtn.isEnabled = !task.todaySigned
        binding.signBtn.setText(if (task.todaySigned) R.string.sign_btn_disable else R.string.sign_btn_enable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.signBtn.setOnClickListener { activity.lifecycleScope.launch { watch() } }
        binding.dayList.layoutManager = GridLayoutManager(context, 7)
        binding.dayList.adapter = dayAdapter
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
