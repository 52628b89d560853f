/*
 * Pairs one date string with its bonus and withdraw lists of calendar items.
 */
package app.calendar

data class CalendarDict(val date:String,
						val bonusList:List<CalendarItem>,
						val withdrawList:List<CalendarItem>)
