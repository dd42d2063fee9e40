/*
 * Forwards a dialog button press to the presenter's view as onDialogConfirmed, whichever button
 * was pressed, since the which argument is ignored.
 */
package app.callbacks.lorvario

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.home.lorvario.add.EntitlementDetailsActivity

class DialogConfirmListener(private val activity: EntitlementDetailsActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.run {
            presenter.view.onDialogConfirmed()
        }
    }
}
