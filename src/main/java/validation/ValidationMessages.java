package validation;

import java.util.Locale;

/**
 * Builds the messages of failed checks; the template is formatted with Locale.US.
 */
public final class ValidationMessages {

    private ValidationMessages() {
    }

    public static String format(String template, Object... args) {
        return args.length == 0 ? template : String.format(Locale.US, template, args);
    }
}
