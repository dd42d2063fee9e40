/*
 * Handles sign-out taps by asking for confirmation in a dialog before anything else happens.
 */
package au.com.calvelix.travel.application.presentation.account.signedin

import android.app.AlertDialog
import android.content.Context
import android.view.View

import dialogs.SignOutConfirmListener

class SignOutClickListener(
    private val context: Context,
    private val signedInView: AccountSignedInView
) : (View) -> Unit {

    override fun invoke(clickedView: View) {
        // Only the positive button acts, by handing the signed-in view to SignOutConfirmListener.
        // The cancel button has a null listener, so it only dismisses the dialog.
        AlertDialog.Builder(context)
            .setTitle(au.com.calvelix.travel.R.string.dialog_title_confirm_sign_out)
            .setMessage(au.com.calvelix.travel.R.string.dialog_message_confirm_sign_out)
            .setPositiveButton(au.com.calvelix.travel.R.string.btn_sign_out, SignOutConfirmListener(signedInView, 2))
            .setNegativeButton(au.com.calvelix.travel.R.string.btn_cancel, null)
            .show()
    }
}
