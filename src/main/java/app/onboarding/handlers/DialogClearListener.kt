package app.onboarding.handlers

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsActivity

class DialogClearListener(
    val activity: RegistrationCardDetailsActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Every dialog button leads back to the main screen; which is not checked.
        activity.presenter.navigation.showMessage(null)
    }
}
