/*
 * Dialog button listener that sends the personal details view back through
 * requirePresenter().view.goBack(); which is not read.
 */
package app.onboarding.handlers

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationPersonalDetailsActivity

class DialogConfirmListener(
    val activity: RegistrationPersonalDetailsActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.requirePresenter().view.goBack()
    }
}
