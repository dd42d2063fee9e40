package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.ui.KeyboardUtils
import au.com.calvelix.travel.application.presentation.help.feedback.address.FeedbackAddressDetailsActivity

/**
 * Touching the state spinner hides the keyboard; the touch itself is left to the spinner.
 */
class SpinnerTouchListener(private val activity: FeedbackAddressDetailsActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        KeyboardUtils.hideKeyboard(activity)
        return false
    }
}
