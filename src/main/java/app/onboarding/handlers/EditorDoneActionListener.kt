/*
 * Submits card details from the keyboard, clearing the input's focus first and consuming the
 * event.
 */
package app.onboarding.handlers

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsActivity
import com.google.android.material.textfield.TextInputEditText

class EditorDoneActionListener(
    val input: TextInputEditText,
    val activity: RegistrationCardDetailsActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Because && binds before ||, either an Enter key event or IME_ACTION_DONE qualifies, even
        // with a null event. Returning false leaves the action to other handling.
        return if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            input.clearFocus()
            activity.presenter.submitCardDetails()
            true
        } else {
            false
        }
    }
}
