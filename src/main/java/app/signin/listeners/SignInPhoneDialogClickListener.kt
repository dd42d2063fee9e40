/*
 * Forwards any dialog button press, with its dialog and button index, to a DialPhoneListener built
 * from the contact phone string resource.
 */
package app.signin.listeners

import android.content.DialogInterface
import toolbar.DialPhoneListener
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.home.signin.SignInActivity

internal class SignInPhoneDialogClickListener(private val activity: SignInActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        DialPhoneListener(activity, activity.getString(R.string.contact_opal_contact_phone)).onClick(dialog, which)
    }
}
