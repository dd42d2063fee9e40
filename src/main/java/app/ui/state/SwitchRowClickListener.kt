/*
 * Makes a click anywhere on the option row flip its switch, then passes the switch's new checked
 * state to the handler.
 */
package app.ui.state

import android.view.View
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.NotificationSubscriptionOptionView

class SwitchRowClickListener(
    val innerShowRow: NotificationSubscriptionOptionView,
    val clickHandler: (Boolean) -> Unit
): View.OnClickListener {

    override fun onClick(v: View?) {
        // For example, a checked switch becomes unchecked and the handler then receives false.
        val result = innerShowRow.binding.switchCompat.isChecked.not()
        innerShowRow.binding.switchCompat.isChecked = result
        clickHandler(innerShowRow.binding.switchCompat.isChecked)
    }
}
