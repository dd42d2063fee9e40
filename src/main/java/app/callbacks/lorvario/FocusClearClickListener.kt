/*
 * On tap, clears focus from whichever view holds it in the activity, if any, and asks the
 * presenter's view to hide the keyboard.
 */
package app.callbacks.lorvario

import android.view.View
import au.com.calvelix.travel.application.presentation.home.lorvario.add.EntitlementDetailsActivity

class FocusClearClickListener(private val activity: EntitlementDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.run {
            currentFocus?.clearFocus()
            presenter.view.hideKeyboard()
        }
    }

}
