/*
 * Holds one lazily created date formatter per thread, built on first use from a day-month-year
 * pattern with a literal T and a time zone.
 */
package au.com.calvelix.travel.application.data.managers;

import app.format.SydneyDateFormat;

import org.jetbrains.annotations.NotNull;

public final class DateFormats {
    @NotNull
    public static final ThreadLocal dateFormatter = new ThreadLocal(){
        @Override
        public final Object initialValue() {
            return SydneyDateFormat.newFormat("dd-MM-yyyy'T'HH:mm:ssZ", false);
        }
    };
}
