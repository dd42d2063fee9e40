/*
 * Click listener that forwards any click on its view to the activity's onBackPressed, so it acts
 * like system back.
 */
package app.onboarding.handlers

import android.view.View
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationOpalQuestionActivity

class BackClickListener(
    val activity: RegistrationOpalQuestionActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
