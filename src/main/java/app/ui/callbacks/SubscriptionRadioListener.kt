package app.ui.callbacks

import android.widget.RadioGroup

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsActivity

class SubscriptionRadioListener(
    private val activity: GalriNiaSubscriptionSettingsActivity
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        activity.presenter.apply {
            // Any other id, including -1 when the group is cleared, counts as major disruptions
            // only and sets receiveGoodServiceNotification to false.
            val allDisruptionsSelected: Boolean =
                checkedId == R.id.all_disruptions_radio_btn

            currentSubscription = currentSubscription.copy(
                receiveGoodServiceNotification = allDisruptionsSelected
            )
        }
    }
}
