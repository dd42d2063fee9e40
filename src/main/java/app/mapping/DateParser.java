/*
 * Parses timestamp strings into Date objects with a per-thread formatter, and turns any parse
 * failure into a RepositoryException.
 */
package app.mapping;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.error.RepositoryException;
import app.format.SydneyDateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import com.google.common.base.Function;

/**
 * Time mapper
 */
public final class DateParser implements Function<String, Date> {

    /**
     * One formatter per thread, since SimpleDateFormat keeps mutable parse state and cannot be
     * shared safely across threads; the pattern has milliseconds and no zone field.
     */
    public static final ThreadLocal<SimpleDateFormat> isoDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return SydneyDateFormat.newFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", false);
        }
    };

    @Inject
    public DateParser() {
        // Constructor is required for Dagger
    }

    @NonNull
    @Override
    public Date apply(@Nullable String dateStr) {
        return parseDate(dateStr);
    }

    /**
     * Static so other code can parse without an injected instance; apply only delegates here.
     */
    @NonNull
    public static Date parseDate(@Nullable String dateStr) {
        try {
            // Null becomes an empty string, which cannot match the pattern, so a null input ends
            // in RepositoryException rather than NullPointerException.
            if (dateStr == null) {
                dateStr = "";
            }
            return isoDateFormat.get().parse(dateStr);
        } catch (ParseException e) {
            throw new RepositoryException();
        }
    }
}
