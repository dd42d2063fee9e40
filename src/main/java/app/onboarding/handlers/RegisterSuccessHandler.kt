/*
 * Finishes a successful registration on a RegisterPresenter. It sends the outcome and success
 * analytics, stops the loading spinner, sets the toolbar title from a resource and shows a
 * resource message through the screen factory's showWarning.
 */
package app.onboarding.handlers

import di.AppComponent
import app.functions.Consumer2
import au.com.calvelix.travel.application.presentation.onboarding.register.RegisterPresenter

class RegisterSuccessHandler : Consumer2<Unit> {

    val target: Any
    /**
     * Only the presenter constructor sets key. With the component constructor it stays null and is
     * passed as null to trackRegisterSuccessful.
     */
    var key: String? = null

    constructor(presenter: RegisterPresenter, key: String) {
        target = presenter
        this.key = key
    }

    constructor(component: AppComponent) {
        target = component
    }

    override fun accept(unit: Unit) {
        val presenter = target as RegisterPresenter
        val loginProviderType = presenter.registrationData.startFromKey
        val analytics = presenter.analyticsSender

        // The login-provider event is skipped when no provider type is set, but trackRegisterSuccessful still
        // runs with key.
        if (loginProviderType != null) {
            analytics.trackRegistrationOutcome(loginProviderType, "register_successful")
        }
        analytics.trackRegisterSuccessful(key)

        // The spinner is stopped before the toolbar title and message change.
        presenter.loadingView.stopLoadingSpinner()

        val toolbar = presenter.toolbar
        val resources = presenter.resourceProvider

        val title = resources.get(R.string.register_error_class_name)
        toolbar.setTitle(title)

        val message = resources.get(R.string.add_card_serial_status_status_msg_2)
        presenter.screenFactory.showWarning(message)
    }
}
