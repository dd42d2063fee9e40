/*
 * On a dialog button press, navigates the card details screen back through the presenter's
 * viewSurface, then dismisses the dialog; which is ignored.
 */
package app.onboarding.handlers

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsActivity

class DialogDismissCardListener(
    val activity: RegistrationCardDetailsActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.presenter.viewSurface.navigateBack()
        dialog.dismiss()
    }
}
