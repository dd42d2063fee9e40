package listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.KeyboardUtils
import au.com.calvelix.travel.application.presentation.help.feedback.address.FeedbackAddressDetailsActivity

/**
 * Moving on from the last text field of the feedback address form hides the keyboard and opens
 * the state spinner.
 */
class EditorActionListener(private val activity: FeedbackAddressDetailsActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            KeyboardUtils.hideKeyboard(activity)
            activity.binding.userSpinnerInputLayout.spinner.performClick()
            return true
        }
        return false
    }
}
