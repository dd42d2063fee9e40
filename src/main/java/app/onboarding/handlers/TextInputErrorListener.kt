/*
 * Adapts a Validator's error callbacks onto a TextInputLayout: it shows the message as the
 * layout's error text and clears it by setting null.
 */
package app.onboarding.handlers

import app.validation.Validator
import com.google.android.material.textfield.TextInputLayout

class TextInputErrorListener(
    val mInputLayout: TextInputLayout
) : Validator.ErrorListener {
    override fun showError(message: CharSequence) {
        mInputLayout.error = message
    }

    override fun clearError() {
        mInputLayout.error = null
    }
}
