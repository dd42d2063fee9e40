/*
 * Turns a java.sql.Date into epoch milliseconds through the getTime it inherits from
 * java.util.Date; null stays null.
 */
package app.converters;

import java.sql.Date;

public final class SqlDateConverter extends Converter<Long, Date> {
    @Override
    public final Long convert(Date date) {
        if (date != null) {
            return Long.valueOf(date.getTime());
        }
        return null;
    }
}
