package app.validation;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.ui.ResourceProvider;

/**
 * Holds one field's value and reports errors through a listener. hasError follows the last
 * setError or clearError call.
 */
public abstract class Validator<T> {

    public final ErrorListener listener;

    public final ResourceProvider resources;

    /** The value connected to this view. May be null. */
    @Nullable public T value;

    @IdRes public int errorResId;

    public Validator(final ErrorListener listener, final ResourceProvider resources) {

        this.listener = listener;
        this.resources = resources;
    }

    /**
     * errorResId is set only by this constructor. Otherwise it stays 0 unless a subclass assigns
     * it.
     */
    public Validator(ErrorListener listener, ResourceProvider resources, @IdRes int errorResId) {

        this.listener = listener;
        this.resources = resources;
        this.errorResId = errorResId;
    }

    /**
     * Whether this view is empty.
     * Defaults to a simple null check. Implementations can override for controls with non-text
     * value types.
     */
    public boolean isEmpty() { return value == null; }

    public boolean hasError;

    public abstract boolean validate();

    public abstract boolean isValidOnFocusLost();

    /**
     * Gaining focus hides any error. Losing focus runs validate(), which may show one, and its
     * result is ignored here.
     */
    public final void onFocusChanged(boolean hasFocus) {

        if (hasFocus) {

            clearError();

        } else {

            validate();
        }
    }

    public void setError(@StringRes final int stringResId) {

        setError(this.resources.getString(stringResId));
    }

    public final void setError(final CharSequence errorMessage) {

        hasError = true;
        this.listener.showError(errorMessage);
    }

    public final void clearError() {

        this.listener.clearError();
        hasError = false;
    }

    /**
     * The old error is cleared first so a message for the previous value does not stay on screen.
     */
    /** Takes the new value, then validates it. */
    public final boolean validate(@Nullable final T value) {
        setValue(value);
        return validate();
    }

    public final void setValue(@Nullable final T value) {

        clearError();
        this.value = value;
    }

    /** Valid as of the last validation: no error is showing. Has no side effects. */
    public boolean isValid() {
        return !hasError;
    }

    /** Whether the field holds anything the user typed. */
    public boolean getHasBeenEdited() {
        return !isEmpty();
    }

    public interface ErrorListener {

        void showError(CharSequence error);

        void clearError();
    }
}
