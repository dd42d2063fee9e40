package app.functional

import androidx.annotation.StringRes
import app.registration2.AccessibleText
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import java.util.EnumSet

/**
 * This object provides a method for formatting collections of days into
 * summary strings.
 */
object DaysOfWeekFormatter {

    /**
     * Returns a [AccessibleText] representing a summary of the given collection of
     * days of the week.
     */
    @JvmStatic
    fun summarizeDays(
        days: List<DayOfWeek>,
        resources: ResourceProvider
    ): AccessibleText {
        // Get sets of "predefined" days.
        val weekend = EnumSet.of(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY)
        // EnumSet.allOf contains all seven days, so containsAll is true only when every day is
        // present. Duplicates in the list are still accepted.
        val allDays = EnumSet.allOf(DayOfWeek::class.java)

        // Check if the given collection is equal to any of the predefined sets.
        val isEveryDay = days.containsAll(allDays)
        // These comparisons use sets, so the order and any duplicates in days are ignored.
        val isWeekdays = days.toSet() == EnumSet.complementOf(weekend).toSet()
        val isWeekend = days.toSet() == weekend.toSet()

        // Every day is checked first, because a list of all seven days would otherwise never reach
        // the weekday or weekend summary.
        return when {
            isEveryDay -> {

                resources.getString(R.string.days_summary_everyday).let { daysText ->
                    AccessibleText(displayText = daysText, contentDescription = daysText)
                }
            }
            isWeekdays -> {

                resources.getString(R.string.days_summary_weekdays).let { daysText ->
                    AccessibleText(displayText = daysText, contentDescription = daysText)
                }
            }
            isWeekend -> {

                resources.getString(R.string.days_summary_weekend).let { daysText ->
                    AccessibleText(displayText = daysText, contentDescription = daysText)
                }
            }
            else -> {

                // Get the names of each day.
                val daysText = days.joinToString(separator = ", ") { day ->
                    resources.getString(day.getNameRes(), *emptyArray<Any>())
                }
                // A separator follows every entry except the last. For example, [MONDAY,
                // WEDNESDAY] gives the day_2 and day_4 accessible names joined by ", ". An empty
                // list gives an empty string for both texts, and duplicates are kept in input
                // order.
                val accessibleDaysText = days.foldIndexed("") { index, text, day ->
                    text + resources.getString(day.getAccessibleNameRes()) +
                        (if (index == days.size - 1) "" else ", ")
                }

                AccessibleText(displayText = daysText, contentDescription = accessibleDaysText)
            }
        }
    }

    /**
     * Returns the [StringRes] of the name of this [DayOfWeek] used in the summary text.
     */
    @StringRes
    private fun DayOfWeek.getNameRes(): Int =
        when (this) {
            // The numbering starts at Sunday, so day_1 is Sunday and day_7 is Saturday.
            DayOfWeek.SUNDAY -> R.string.day_1
            DayOfWeek.MONDAY -> R.string.day_2
            DayOfWeek.TUESDAY -> R.string.day_3
            DayOfWeek.WEDNESDAY -> R.string.day_4
            DayOfWeek.THURSDAY -> R.string.day_5
            DayOfWeek.FRIDAY -> R.string.day_6
            DayOfWeek.SATURDAY -> R.string.day_7
        }

    /**
     * Returns the [StringRes] of the name of this [DayOfWeek] used in the accessible summary text.
     */
    @StringRes
    private fun DayOfWeek.getAccessibleNameRes(): Int =
        when (this) {
            DayOfWeek.SUNDAY -> R.string.day_1_accessible
            DayOfWeek.MONDAY -> R.string.day_2_accessible
            DayOfWeek.TUESDAY -> R.string.day_3_accessible
            DayOfWeek.WEDNESDAY -> R.string.day_4_accessible
            DayOfWeek.THURSDAY -> R.string.day_5_accessible
            DayOfWeek.FRIDAY -> R.string.day_6_accessible
            DayOfWeek.SATURDAY -> R.string.day_7_accessible
        }
}
