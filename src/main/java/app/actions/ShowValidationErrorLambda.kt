/*
 * A text callback that ignores its argument, hides the view's spinner and shows a password message
 * built by joining two string resources end to end.
 */
package app.actions

import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.CpcRegistrationPersonalDetailsActivity

class ShowValidationErrorLambda(val activity: CpcRegistrationPersonalDetailsActivity) : (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        val presenter = activity.presenter
        val view = presenter.view
        view.hideSpinner()
        val resources = presenter.resources
        // The empty spread passes no format arguments to the first resource.
        view.showPasswordMessage(resources.getString(R.string.show_validation_error_message, *arrayOf<Any>()) + resources.getString(R.string.show_validation_error_message_2))
    }
}
