/*
 * Holds a timer's value text together with its description text.
 */
package app.timer

data class TimerText(val timeValue: String, val timeDescription: String)
