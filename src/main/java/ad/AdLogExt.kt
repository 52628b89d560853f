package ad

import android.view.View

/** Logs this text as a line of the ad flow [eventId]. */
fun String.adLog(eventId: String?) = AdLog.log(this, eventId)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
