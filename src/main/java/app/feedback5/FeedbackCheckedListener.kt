/*
 * Keeps the activity's isActive flag as the inverse of the checkbox, so ticking it sets isActive
 * to false and unticking sets it to true.
 */
package app.feedback5

import android.widget.CompoundButton
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewOpalServiceFeedbackActivity

class FeedbackCheckedListener(
    private val activity: ViewOpalServiceFeedbackActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        activity.isActive = !isChecked
    }
}
