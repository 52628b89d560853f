package dialogs

import android.view.View

/**
 * A click listener that takes the click and does nothing, for views that must not react (a
 * record's status label, a button while its withdrawal runs).
 */
object RecordClickListeners : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
