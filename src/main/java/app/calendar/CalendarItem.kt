package app.calendar

/**
 * Every field but type is optional and null by default, so readers must check each.
 */
data class CalendarItem(
	val type:Int,
	val dayOfWeek:String? = null,
	val dayOfMonth:Int? = null,
	val income:Float? = null,
)
