package util

import app.core.AppGlobals

object SizeUtils {
    /** The width in px of a feed view: the width asked for, or the screen width when none (-1) was set. */
    @JvmStatic
    fun toWidth(width: Int): Int = if (width > 0) width else AppGlobals.getScreenWidth(AppGlobals.appContext)
}
