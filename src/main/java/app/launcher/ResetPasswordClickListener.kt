/*
 * Dialog button handler that first records a reset password tracking event. It then starts the add
 * screen for a result in the reset password flow, with request code 0, and finally dismisses the
 * dialog.
 */
package app.launcher

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity

class ResetPasswordClickListener(val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.injectedComponent.trackResetPassword()
        AddLorvaRioActivity.startForResult(activity, 0, null, null, "TAG_FLOW_RESET_PASSWORD")

        dialog.dismiss()
    }
}
