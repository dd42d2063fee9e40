package app.onboarding.handlers;

import android.widget.EditText;

public final class AutofillUtil {
    /**
     * Needs API 26; stops autofill services filling this field.
     */
    public static void disableAutofill(EditText editText) {
        // 2 is View.IMPORTANT_FOR_AUTOFILL_NO
        editText.setImportantForAutofill(2);
    }
}
