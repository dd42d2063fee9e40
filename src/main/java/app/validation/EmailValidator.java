/*
 * Email field validator that passes its error listener, resources and required flag straight to
 * RegexField.
 */
package app.validation;

import app.ui.ResourceProvider;

import java.util.regex.Pattern;

/** Regex-based validator for the email address text field. */
public final class EmailValidator extends RegexField {

    public static final Pattern EMAIL_PATTERN
        = Pattern.compile("^([A-Za-z0-9!#%&$*+\\-/=?^_\u2019{}~][A-Za-z0-9!#%&$.*+\\-/=?^_\u2019{}~]*)@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

    public EmailValidator(
        final ErrorListener errorListener,
        final ResourceProvider resources,
        final boolean isRequired) {

        super(errorListener, resources, isRequired);
    }
}
