package cards

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A card row whose rules link (SettingsClickListener 2) opens the rules dialog. */
class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val context: Context = itemView.context
}
