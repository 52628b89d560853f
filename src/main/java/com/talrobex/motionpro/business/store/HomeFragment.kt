/*
 * Home screen showing this week's date range, a seven-bar weekly step chart and the current step
 * number. onViewCreated fills in the date range, sets up the grid and its adapter, and then calls
 * refreshStepChart. refreshStepChart rebuilds the bars from the host activity's permission check
 * and toggles the permission button. onResume rewrites the step text each time the fragment
 * resumes.
 */
package com.talrobex.motionpro.business.store

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.bonus.dialog.BonusDialogClickListener
import app.bonus.dialog.LotteryClickListener
import app.bonus.dialog.SettingsClickListener
import com.talrobex.framework.base.BaseFragment
import com.talrobex.motionpro.databinding.StoreFragmentHomeBinding
import com.today.step.lib.StepProvider
import ad.show
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import store.StepProgress

/**
 * 主页
 */
class HomeFragment : BaseFragment() {
    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Inflated once, on first access, with the fragment's context. onCreateView and
     * refreshStepChart both use this same instance.
     */
    private val bindingLazy = lazy { StoreFragmentHomeBinding.inflate(LayoutInflater.from(requireContext())) }


    private val adapterLazy = lazy { HomeStepRvAdapter() }

    fun refreshStepChart() {
        // Does nothing unless the fragment is attached to a StoreMainActivity.
        val host = activity?.let { it as? StoreMainActivity } ?: return
        // The negated result of checkStepPermission(false) decides both the chart values and
        // whether the permission button shows.
        val permissionHandled = !host.checkStepPermission(false)

        // Calendar numbers Sunday as 1, so the list below is ordered Monday to Sunday to match the
        // adapter's position labels. For example, on a Wednesday with permission handled the bars
        // are 0, 0, 0.2, 0, 0, 0, 0.
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        (listOf(
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY,
            Calendar.SUNDAY
        )).map { day ->
            if (permissionHandled && day == dayOfWeek) {
                0.2F
            } else {
                0F
            }
        }.map { StepProgress(it) }.also {
            adapterLazy.value.setItems(it)
        }

        if (permissionHandled) {
            // INVISIBLE keeps the button's space in the layout.
            binding.btnRequestPermission.run { visibility = View.INVISIBLE }
            binding.btnRequestPermissionDes.run { visibility = View.INVISIBLE }
        } else {
            binding.btnRequestPermission.run { show() }
            binding.btnRequestPermissionDes.run { show() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val calendar = Calendar.getInstance()
        // With Monday as the first day, setting DAY_OF_WEEK to Sunday moves forward to the end of
        // this week rather than back.
        calendar.firstDayOfWeek = Calendar.MONDAY
        // 获取本周一和周日对应的日期
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        val mondayDate = calendar.time
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val sundayDate = calendar.time
        // The month is unpadded and the day is padded to two digits.
        val x = SimpleDateFormat("M.dd", Locale.CHINA)
        binding.des.text = x.format(mondayDate) + "-" + x.format(sundayDate)
        binding.stepList.run {
            // Seven columns put all seven day bars in a single row.
            layoutManager = GridLayoutManager(requireContext(), 7)
            adapter = adapterLazy.value
        }
        // Runs after the adapter is attached, so the first items land in the visible grid.
        refreshStepChart()
        binding.btnRequestPermission.setOnClickListener(LotteryClickListener(this, 10))
        binding.homeStepSettings.setOnClickListener(BonusDialogClickListener(this, 9))
        binding.homeLearnWalk.setOnClickListener(SettingsClickListener(this, 7))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the text is rewritten each time the fragment returns to the
        // foreground.
        val steps: Int = StepProvider.a(requireContext())
        binding.homeStepWalkNum.text = steps.toString()
    }

    val binding: StoreFragmentHomeBinding by bindingLazy
}
