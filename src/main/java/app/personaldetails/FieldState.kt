package app.personaldetails

import androidx.databinding.BaseObservable

/** One form field's latest text and whether it has focus; observers hear every change. */
class FieldState : BaseObservable() {
    var value: String? = null
        set(v) {
            field = v
            notifyChange()
        }

    var focused: Boolean = false
        set(v) {
            field = v
            notifyChange()
        }

    /** Called by the field's focus listener. */
    fun onFocusChanged(hasFocus: Boolean) {
        focused = hasFocus
    }
}
