package mine

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import dialog.BaseDialog

// The "mine" tab pieces BonusDialogClickListener 12 to 14 act on. Nothing in the app builds them.

class MineTipDialog(context: Context) : BaseDialog(context)

class MineNoticeDialog(context: Context) : BaseDialog(context)

/** A menu row; its privacy item opens the privacy page through [host]. */
class MineMenuHolder(itemView: View, val host: Fragment) : RecyclerView.ViewHolder(itemView)
