/*
 * Dialog button callback that asks the presenter's notification helper to show its dialog. It does
 * this for every button, because the which index is ignored.
 */
package callbacks

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.home.lowbalance.LowBalanceNotificationActivity

class LowBalanceDialogClickListener(private val activity: LowBalanceNotificationActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.presenter.notificationHelper.showDialog()
    }
}
