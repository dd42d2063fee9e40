/*
 * Dialog button listener that builds an ACTION_VIEW intent for url and starts it from the
 * activity, so the system picks the handling app; which is not read.
 */
package app.onboarding.handlers

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationOpalNoCardActivity

class OpenUrlClickListener(
    val activity: RegistrationOpalNoCardActivity,
    val url: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(intent)
    }
}
