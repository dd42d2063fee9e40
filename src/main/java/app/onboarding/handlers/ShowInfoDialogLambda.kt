/*
 * Shows an alert dialog built from the dialog_info layout. Its positive button has a null
 * listener, so pressing it only dismisses the dialog; the clicked view is not read.
 */
package app.onboarding.handlers

import android.view.View
import androidx.appcompat.app.AlertDialog
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsActivity

class ShowInfoDialogLambda(
    val activity: RegistrationCardDetailsActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        AlertDialog.Builder(activity)
            .setView(R.layout.dialog_info)
            .setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null)
            .show()
    }
}
