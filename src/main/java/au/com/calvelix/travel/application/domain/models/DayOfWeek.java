/*
 * Seven weekday constants, Sunday first, so ordinal() runs from 0 for Sunday to 6 for Saturday.
 */
package au.com.calvelix.travel.application.domain.models;

public enum DayOfWeek {

    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY
}
