package app.signin.listeners

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity
import au.com.calvelix.travel.application.presentation.home.signin.SignInActivity

internal class ResetPasswordDialogClickListener(private val activity: SignInActivity) :
    DialogInterface.OnClickListener {

    /**
     * Any button tracks the reset, starts AddLorvaRioActivity tagged for password reset, then
     * dismisses the dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.viewModel.analyticsComponent.logForgotPasswordTapped()
        AddLorvaRioActivity.startForResult(activity, 0, null, null, "TAG_FLOW_RESET_PASSWORD")
        dialog.dismiss()
    }
}
