package reward

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.business.main.task.dialog.SignDialog
import com.talrobex.motionpro.business.main.task.dialog.watch
import kotlinx.coroutines.launch

/**
 * The sign-in dialog's clicks (OwnerObserver 3); [type] 1 is the sign button: a day not signed yet
 * plays the sign-in video.
 */
class SignClickListener(private val task: TaskBean, private val dialog: SignDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 1 && !task.todaySigned) dialog.activity.lifecycleScope.launch { dialog.watch() }
    }
}
