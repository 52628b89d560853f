/*
 * Holds one calendar entry: an integer type code plus optional weekday, day-of-month and income
 * values, all null by default.
 */
package app.calendar

data class CalendarItem(
	val type:Int,
	val dayOfWeek:String? = null,
	val dayOfMonth:Int? = null,
	val income:Float? = null,
) {
	companion object {
		const val TYPE_WEEK_HEADER = 1
		const val TYPE_EMPTY = 2
		const val TYPE_INCOME_HIGH = 3
		const val TYPE_INCOME_LOW = 4
		const val TYPE_INCOME_ZERO = 5
	}
}
