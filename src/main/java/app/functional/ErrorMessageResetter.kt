/*
 * Clears the wrapped TextInputLayout's error each time it is invoked, as a reset callback.
 */
package app.functional

import com.google.android.material.textfield.TextInputLayout

internal class ErrorMessageResetter(private val textInputLayout: TextInputLayout) : () -> Unit {

    override fun invoke() {
        textInputLayout.error = null
    }
}
