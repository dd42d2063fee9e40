/*
 * Validates one email field and two required text fields as a single contact group. When all three
 * are empty, the group shows a shared message; otherwise it clears that message and runs each
 * child in turn.
 */
package app.validation;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import feedbackcontact.ContactFieldVisibilityListener;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.R;

public final class CompositeValidator extends Validator{
    public final EmailValidator emailValidator;
    public final RequiredTextField firstValidator;
    public final RequiredTextField secondValidator;

    public CompositeValidator(ContactFieldVisibilityListener listener, ResourceProvider resources, EmailValidator emailValidator, RequiredTextField firstValidator, RequiredTextField secondValidator, @IdRes int ingAccessibility) {
        super(listener, resources);
        this.emailValidator = emailValidator;
        this.firstValidator = firstValidator;
        this.secondValidator = secondValidator;
        errorResId = ingAccessibility;
    }

    @Override
    public boolean isEmpty() { return emailValidator.isEmpty() && firstValidator.isEmpty() && secondValidator.isEmpty(); }

    @Override
    public boolean isValidOnFocusLost() {
        return true;
    }

    @Override
    public boolean validate() {
        if (emailValidator.isEmpty() && firstValidator.isEmpty() && secondValidator.isEmpty()) {
            // super reaches the base overload, which looks the message up in resources, instead of
            // this class's own setError(int).
            super.setError(R.string.email_or_phone_number_error_msg);
            return false;
        }
        clearError();
        // The && chain stops at the first child that fails, so the remaining children are not
        // validated on that pass; a bad email leaves both text fields unchecked.
        return emailValidator.validate() && firstValidator.validate() && secondValidator.validate();
    }

    @Override
    public void setError(@StringRes int stringResId) {
        throw null;
    }
}
