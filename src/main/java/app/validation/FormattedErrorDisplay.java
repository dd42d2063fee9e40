/*
 * Shows each error on the layout and also has it spoken by accessibility services. The error text
 * is set while the layout is marked not important for accessibility. The content description is
 * then built from the hint and the error, and announced.
 */
package app.validation;

import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputLayout;

public class FormattedErrorDisplay extends TextInputLayoutErrorDisplay {

    public final String messageFormat;

    public FormattedErrorDisplay(final TextInputLayout layout, final String messageFormat) {

        super(layout);

        this.messageFormat = messageFormat;
    }

    @Override
    public void showError(final CharSequence error) {

        final TextInputLayout layout = this.layout;
        ViewCompat.setImportantForAccessibility(layout, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        super.showError(error);
        ViewCompat.setImportantForAccessibility(layout, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);

        // The format takes the hint first and the error second; "%s: %s" with hint Email and error
        // Required gives "Email: Required".
        final CharSequence newDescription = String.format(this.messageFormat, layout.getHint(), error);
        layout.setContentDescription(newDescription);
        layout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
    }

    @Override
    public final void clearError() {

        // The description is emptied before the base clear, so an old error is not read out
        // afterwards.
        this.layout.setContentDescription("");
        super.clearError();
    }
}
