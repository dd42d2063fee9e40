/*
 * Turns an ExpiryDate into two zero-padded numbers separated by a slash, and rebuilds one from
 * exactly that shape, throwing NumberFormatException otherwise.
 */
package app.format;

import com.google.common.base.Converter;
import com.google.common.base.Splitter;

import au.com.calvelix.travel.application.domain.models.ExpiryDate;

import java.util.List;
import java.util.Locale;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ExpiryDateFormat extends Converter {
    public static final Splitter SLASH_SPLITTER = Splitter.on('/');

    @Override
    public final Object doForward(Object obj) {
        ExpiryDate expiryDate = (ExpiryDate) obj;
        // Locale.US keeps the digits ASCII; a value of 5 prints as "05", and values above 99 print
        // in full.
        return String.format(Locale.US, "%02d/%02d", new Object[]{Integer.valueOf(expiryDate.month), Integer.valueOf(expiryDate.year)});
    }

    // Parses "MM/YY"; anything else is rejected.
    @Override
    public final Object doBackward(Object obj) {
        List<String> split = SLASH_SPLITTER.splitToList((CharSequence) obj);
        // Both parts must be exactly two characters, so "1/25" and "12/5" fail here and "12/25/1"
        // fails on the count. Non-digits fail in parseInt with the same exception, and no range
        // check is done, so "13/99" passes.
        if (split.size() != 2 || split.get(0).length() != 2 || split.get(1).length() != 2) {
            throw new NumberFormatException();
        }
        int parseInt = Integer.parseInt(split.get(0));
        return new ExpiryDate(parseInt, Integer.parseInt(split.get(1)));
    }
}
