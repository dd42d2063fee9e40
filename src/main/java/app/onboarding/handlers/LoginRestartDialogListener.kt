/*
 * Dialog button handler that restarts at the main screen from the registration activity, whichever
 * button was pressed.
 */
package app.onboarding.handlers

import android.content.DialogInterface
import android.content.Intent
import app.launcher.MainActivityIntents
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationLoginDetailsActivity

class LoginRestartDialogListener(
    val mActivity: RegistrationLoginDetailsActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // NEW_TASK with CLEAR_TOP closes any activities above an existing main screen in the task
        // instead of stacking a new one.
        mActivity.startActivity(
            MainActivityIntents.createIntent(mActivity, null, false, false)
                .also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP) }
        )
    }
}
