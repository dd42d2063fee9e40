/*
 * Turns a Calendar into its epoch milliseconds as a Long via getTimeInMillis; null stays null.
 */
package app.converters;

import java.util.Calendar;

public final class CalendarConverter extends Converter<Long, Calendar> {
    @Override
    public final Long convert(Calendar calendar) {
        return calendar != null ? Long.valueOf(calendar.getTimeInMillis()) : null;
    }
}
