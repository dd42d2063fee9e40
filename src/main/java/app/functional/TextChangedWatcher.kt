/*
 * Turns TextWatcher's three callbacks into one lambda that gets the finished text as a String.
 */
package app.functional

import android.text.Editable
import android.text.TextWatcher

/**
 * Passes the new text to [onTextChanged] after every change.
 */
class TextChangedWatcher(private val onTextChanged: (String?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable reaches the lambda as null.
        onTextChanged(s?.toString())
    }
}
