/*
 * Relays each change of a compound button to the activity's presenter by passing the new checked
 * value to showConfirmationMessage.
 */
package app.notification.selectcard

import android.widget.CompoundButton
import au.com.calvelix.travel.application.presentation.notification.selectcard.NotificationsSelectLorvaRioActivity

class SelectCardCheckedChangeListener(private val activity: NotificationsSelectLorvaRioActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Android calls this only when the state actually changes, whether the user tapped it or
        // code changed it.
        activity.presenter.showConfirmationMessage(isChecked)
    }
}
