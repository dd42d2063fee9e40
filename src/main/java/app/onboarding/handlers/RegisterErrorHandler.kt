/*
 * Handles a failed registration in two stages. Common steps run first: they record the outcome,
 * reset the toolbar title, stop the spinner, clear password fields and log the throwable under the
 * REGISTRATION flow. Then the throwable's type picks at most one analytics event and one screen
 * response, such as a refresh failure, empty state, password error, retryable error report,
 * temporary suspension or invalid details message.
 */
package app.onboarding.handlers

import app.error.BusinessErrorException
import app.error.CacheException
import app.error.ClientErrorException
import app.error.NoConnectionException
import app.error.ServiceUnavailableException
import app.error.UnexpectedErrorException
import app.error.ValidationException
import app.functions.Consumer2
import au.com.calvelix.travel.application.domain.models.FlowName
import au.com.calvelix.travel.application.presentation.onboarding.register.RegisterPresenter

class RegisterErrorHandler(
    val presenter: RegisterPresenter,
    val extra: String
) : Consumer2<Throwable> {

    override fun accept(throwable: Throwable) {
        val loginProviderType = presenter.registrationData.startFromKey
        val analytics = presenter.analyticsSender
        // The outcome event needs startFromKey; when it is null, only the per-type events below
        // are sent.
        if (loginProviderType != null) {
            analytics.trackRegistrationOutcome(loginProviderType, "register_unsuccessful")
        }
        val resources = presenter.resourceProvider
        val title = resources.get(R.string.register_error_class_name)
        val toolbar = presenter.toolbar
        toolbar.setTitle(title)
        presenter.loadingView.stopLoadingSpinner()
        val view = presenter.view
        // Password fields are cleared on every failure, before the type-specific response.
        view.resetPasswordFields()

        val flow = FlowName.REGISTRATION
        presenter.faultLogger.logException(throwable, flow)

        // Checks run top to bottom, so a throwable matching several types takes the first branch.
        // ServiceUnavailableException sends no analytics event and sets a password error from the
        // stored email. NoConnectionException and unmatched throwables both go to errorHandler
        // with a retry lambda that calls performRequest again.
        if (throwable is CacheException) {
            analytics.trackRegisterAddCardFailed(extra)
            view.showRefreshLorvaRioDataFailed()
        } else if (throwable is UnexpectedErrorException) {
            analytics.trackRegisterSignInFailed(extra)
            presenter.screenFactory.showEmptyState()
        } else if (throwable is ServiceUnavailableException) {
            view.setPasswordError(presenter.registrationData.userDetails.email)
        } else if (throwable is NoConnectionException) {
            analytics.trackRegisterFailed(extra)
            presenter.errorHandler.reportError(throwable) { presenter.performRequest() }
        } else if (throwable is ClientErrorException) {
            analytics.trackRegisterFailed(extra)
            view.navigateToTempSuspension()
        } else if (throwable is BusinessErrorException || throwable is ValidationException) {
            analytics.trackRegisterFailed(extra)
            view.showInvalidDetailsError()
        } else {
            analytics.trackRegisterFailed(extra)
            presenter.errorHandler.reportError(throwable) { presenter.performRequest() }
        }
    }
}
