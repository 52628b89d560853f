package listener

import android.view.View
import com.talrobex.motionpro.business.main.adapter.HomeAdapter
import com.talrobex.motionpro.business.model.TaskAdapter

/** A task row's button: hands the row's task to the holder's listener. */
class TaskButtonClickListener(
    private val holder: HomeAdapter.TaskViewHolder,
    private val item: TaskAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.listener.onTaskClick(item)
    }
}
