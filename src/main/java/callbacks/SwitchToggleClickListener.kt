/*
 * Lets a click on a view flip the switch in the activity's binding. Setting isChecked fires the
 * switch's checked-change listener whenever the state changes.
 */
package callbacks

import android.view.View
import au.com.calvelix.travel.application.presentation.home.lowbalance.LowBalanceNotificationActivity

class SwitchToggleClickListener(private val activity: LowBalanceNotificationActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.binding.switchCompat.isChecked = !activity.binding.switchCompat.isChecked
    }
}
