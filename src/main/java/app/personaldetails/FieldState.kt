package app.personaldetails

import androidx.databinding.BaseObservable
import app.validation.Validator

/**
 * One form field's latest text and whether it has focus; observers hear every change. Both reach the
 * validator on the same input, which [validator] gives once the screen has bound its views.
 */
class FieldState(private val validator: () -> Validator<String>) : BaseObservable() {
    var value: String? = null
        set(v) {
            field = v
            validator().setValue(v)
            notifyChange()
        }

    var focused: Boolean = false
        set(v) {
            field = v
            validator().onFocusChanged(v)
            notifyChange()
        }

    /** Called by the field's focus listener. */
    fun onFocusChanged(hasFocus: Boolean) {
        focused = hasFocus
    }
}
