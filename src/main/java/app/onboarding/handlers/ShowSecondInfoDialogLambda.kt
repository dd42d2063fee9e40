package app.onboarding.handlers

import android.view.View
import androidx.appcompat.app.AlertDialog
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsActivity

class ShowSecondInfoDialogLambda(
    val activity: RegistrationCardDetailsActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Same as ShowInfoDialogLambda with another layout; the button only closes the dialog.
        AlertDialog.Builder(activity)
            .setView(2131493343)
            .setPositiveButton(2131951937, null)
            .show()
    }
}
