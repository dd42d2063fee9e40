/*
 * Dialog button handler that ignores the dialog and which button was pressed, and asks the
 * subscription list activity's presenter to open the supported modes.
 */
package app.galrinia.dialogs

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist.GalriNiaSubscriptionListActivity

class SubscriptionListClickListener  constructor(val activity: GalriNiaSubscriptionListActivity) : DialogInterface.OnClickListener {

    public override fun onClick(dialog: DialogInterface?, which: Int) {
        val listActivity: GalriNiaSubscriptionListActivity = activity
        listActivity.presenter.openSupportedModes()
    }

}
