/*
 * Turns a java.util.Date into epoch milliseconds, with null mapped to null.
 */
package app.converters;

import java.util.Date;

public final class DateConverter extends Converter<Long, Date> {
    /**
     * Static so callers can convert without an instance; the Date at epoch start gives 0L.
     */
    public static final Long toMillis(Date date) {
        if (date != null) {
            return Long.valueOf(date.getTime());
        }
        return null;
    }

    @Override
    public final Long convert(Date date) {
        // Delegates to toMillis, so both paths handle null the same way.
        return toMillis(date);
    }
}
