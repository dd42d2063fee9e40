/*
 * Click handler that flips the activity's select checkbox, so tapping the view toggles the
 * checkbox state.
 */
package app.notification.selectcard

import android.view.View
import au.com.calvelix.travel.application.presentation.notification.selectcard.NotificationsSelectLorvaRioActivity

class AcknowledgeToggleClickListener(private val activity: NotificationsSelectLorvaRioActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        // Changing isChecked here also notifies any checked-change listener registered on that
        // checkbox.
        activity.binding.selectCheckBox.isChecked = !activity.binding.selectCheckBox.isChecked
    }
}
