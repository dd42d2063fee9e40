/*
 * Excludes an EditText from autofill; setImportantForAutofill exists only from API level 26.
 */
package app.onboarding.handlers;

import android.view.View;
import android.widget.EditText;

public final class AutofillUtil {
    public static void disableAutofill(EditText editText) {
        editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
    }
}
