package timer

/**
 * A time shown as its number or word (timeValue) and the unit or wording beside it
 * (timeDescription).
 */
data class TimerText(val timeValue: String, val timeDescription: String)
