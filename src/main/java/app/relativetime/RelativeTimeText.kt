/*
 * Pairs each relative-time unit label with a string resource to display and one to speak, the
 * second defaulting to the first. Functions in this package pick a constant from direction, plural
 * category and unit.
 */
package app.relativetime

import androidx.annotation.StringRes

enum class RelativeTimeText(@param:StringRes val value: Int,
                            @param:StringRes val accessibility: Int = value
) {
    PAST_SINGULAR_MINUTES(R.string.timer_unit_minute, R.string.timer_unit_minute_accessibility),
    PAST_SINGULAR_HOURS(R.string.timer_unit_hour, R.string.timer_unit_hour_accessibility),
    PAST_SINGULAR_DAYS(R.string.timer_unit_day),
    PAST_PLURAL_MINUTES(R.string.timer_unit_minutes, R.string.timer_unit_minutes_accessibility),
    PAST_PLURAL_HOURS(R.string.timer_unit_hours, R.string.timer_unit_hours_accessibility),
    PAST_PLURAL_DAYS(R.string.timer_unit_days),
    NONE(R.string.timer_units_none),
    FUTURE_SINGULAR_MINUTES(R.string.timer_unit_minute_future, R.string.timer_unit_minute_future_accessibility),
    FUTURE_SINGULAR_HOURS(R.string.timer_unit_hour_future, R.string.timer_unit_hour_future_accessibility),
    FUTURE_SINGULAR_DAYS(R.string.timer_unit_day_future),
    FUTURE_PLURAL_MINUTES(R.string.timer_unit_minutes_future, R.string.timer_unit_minutes_future_accessibility),
    FUTURE_PLURAL_HOURS(R.string.timer_unit_hours_future, R.string.timer_unit_hours_future_accessibility),
    FUTURE_PLURAL_DAYS(R.string.timer_unit_days_future),
    /**
     * Shares NONE's resource but stays a separate constant; future day spans get it, because their
     * label comes from the weekday instead.
     */
    FUTURE_EMPTY(R.string.timer_units_none)
}
