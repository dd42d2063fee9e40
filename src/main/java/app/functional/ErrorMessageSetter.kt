/*
 * Shows the given text as the wrapped TextInputLayout's error each time it is invoked.
 */
package app.functional

import com.google.android.material.textfield.TextInputLayout

internal class ErrorMessageSetter(private val textInputLayout: TextInputLayout) : (CharSequence) -> Unit {

    override fun invoke(value: CharSequence) {
        textInputLayout.error = value
    }
}
