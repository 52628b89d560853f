package app.calendar

/** The calendar cells of one month, as the dividend calendar shows them. */
class IncomeList(@JvmField val items: List<CalendarItem>)
