/*
 * Shows an alert dialog built from the dialog_confirm layout. Its positive button has a null
 * listener, so pressing it just dismisses the dialog; the clicked view is ignored.
 */
package app.onboarding.handlers

import android.view.View
import androidx.appcompat.app.AlertDialog
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsActivity

class ShowSecondInfoDialogLambda(
    val activity: RegistrationCardDetailsActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        AlertDialog.Builder(activity)
            .setView(R.layout.dialog_confirm)
            .setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null)
            .show()
    }
}
