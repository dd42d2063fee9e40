/*
 * Validates a card expiry typed as text. It parses the text into an ExpiryDate, checks the month
 * and the two-digit year, and places that year in a century within 50 years of the current
 * Sydney-calendar year. It then accepts the date only if the last second of its month is not yet
 * past and not beyond a set number of years ahead. The first constructor takes its messages from
 * resources; the second takes them from the caller and reports through an InputErrorHost.
 */
package app.validation;

import app.format.ExpiryDateFormat;
import app.format.SydneyDateFormat;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.ExpiryDate;
import au.com.calvelix.travel.application.presentation.cpc.registration.login.InputErrorHost;

import java.util.Calendar;
import java.util.Date;
import com.google.common.base.Preconditions;

public final class ExpiryDateValidator extends Validator<CharSequence> {

    public final CharSequence emptyError;
    public final CharSequence invalidError;
    public final int maxYearsAhead;
    public final ExpiryDateFormat dateConverter;

    public ExpiryDateValidator(
            final ResourceProvider resources,
            final ObservableErrorListener errorListener) {

        super(errorListener, resources);

        this.emptyError = resources.getText(R.string.card_top_up_empty_field_error);

        this.invalidError = resources.getText(R.string.card_top_up_invalid_expiryDate_error);

        this.maxYearsAhead = resources.getInteger(R.integer.opal_card_max_expiry_years_ahead);

        this.dateConverter = new ExpiryDateFormat();
    }

    public ExpiryDateValidator(
            final ResourceProvider resources,
            final InputErrorHost mainQuickSetup,
            final String emptyError,
            final String invalidError) {

        super(mainQuickSetup, resources);

        this.emptyError = emptyError;

        this.invalidError = invalidError;

        this.maxYearsAhead = resources.getInteger(R.integer.opal_card_max_expiry_years_ahead);

        this.dateConverter = new ExpiryDateFormat();
    }

    @Override public boolean isEmpty() { return value == null || value.length() == 0;}

    @Override
    public boolean isValidOnFocusLost() {
        return true;
    }

    @Override public boolean validate() {

        final CharSequence invalidError = this.invalidError;

        if (isEmpty()) {

            setError(this.emptyError);
            return false;

        } else {

            final ExpiryDate expiryDate;

            try {

                // The reversed converter parses the text; an IllegalArgumentException from the
                // parse, or a null result through checkArgument, ends with the invalid message.
                expiryDate = (ExpiryDate) this.dateConverter.reverse().convert(value);
                Preconditions.checkArgument(expiryDate != null);

            } catch (final IllegalArgumentException e) {

                setError(invalidError);
                return false;
            }

            if (expiryDate.month < 1 || expiryDate.month > 12) {

                setError(invalidError);
                return false;

            } else if (expiryDate.year > 99) {

                // Only years up to 99, the two-digit form, reach the century mapping below.
                setError(invalidError);
                return false;

            } else {

                int year = SydneyDateFormat.newSydneyCalendar().get(Calendar.YEAR);

                // The two-digit year goes into the current century: in 2024, year 27 becomes 2027.
                int yearFromExpiryDate = ((year / 100) * 100) + expiryDate.year;
                // The result is kept within 50 years of now. In 2024, year 99 gives 2099, more
                // than 50 ahead, so it becomes 1999. In 2060, year 05 gives 2005, more than 50
                // behind, so it becomes 2105.
                yearFromExpiryDate = ((year % 100) < 50 ?
                    (yearFromExpiryDate > year + 50 ? yearFromExpiryDate - 100 : yearFromExpiryDate) :
                    (yearFromExpiryDate < year - 50 ? yearFromExpiryDate + 100 : yearFromExpiryDate));

                final Calendar time = SydneyDateFormat.newSydneyCalendar();
                // clear() drops the current time fields, so the moment set below starts at
                // midnight.
                time.clear();
                // Calendar months count from 0, so the 1-based month gives the first day of the
                // next month. For month 3 of 2027 that is 1 April, and one second back is 23:59:59
                // on 31 March. Month 12 relies on the calendar rolling into January of the next
                // year.
                time.set(yearFromExpiryDate, expiryDate.month, 1);
                time.add(Calendar.SECOND, -1);
                final Date expiryTime = time.getTime();

                final Calendar maxExpiryCal = SydneyDateFormat.newSydneyCalendar();
                // The upper bound is this moment plus maxYearsAhead years, a value read from
                // resources at construction.
                maxExpiryCal.add(Calendar.YEAR, maxYearsAhead);
                final Date maxExpiryYear = maxExpiryCal.getTime();

                // The check is against the current time, so a card stays valid until the last
                // second of its expiry month.
                if (expiryTime.before(new Date()) || expiryTime.after(maxExpiryYear)) {

                    setError(invalidError);
                    return false;
                }
            }

            return true;
        }
    }
}
