/*
 * Handles the keyboard's editor action on a registration text field: a done or unspecified action
 * hides the keyboard through the presenter and reports the event as consumed.
 */
package app.actions

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.CpcRegistrationPersonalDetailsActivity

class DoneActionListener(val activity: CpcRegistrationPersonalDetailsActivity) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for any other action lets the text view apply its default handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            activity.presenter.keyboard.hide()
            true
        } else false
    }
}
