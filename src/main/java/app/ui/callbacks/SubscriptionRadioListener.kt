package app.ui.callbacks

import android.widget.RadioGroup

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsActivity

class SubscriptionRadioListener(
    private val activity: GalriNiaSubscriptionSettingsActivity
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        activity.requirePresenter().apply {
            // Any other id, including -1 when the group is cleared, counts as not outbound and
            // sets requiredAtStart to false.
            val outboundRadioSelected: Boolean =
                checkedId == R.id.outbound_trip_notification_option_view

            currentSubscription = currentSubscription.copy(
                requiredAtStart = outboundRadioSelected
            )
        }
    }
}
