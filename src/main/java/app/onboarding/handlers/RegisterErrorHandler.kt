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

class RegisterErrorHandler<T>(
    val presenter: RegisterPresenter,
    val extra: String
) : Consumer2<Throwable> {

    /**
     * Shared cleanup (analytics, title, spinner, cleared password fields, fault log) runs for
     * every error before the type-specific branch.
     */
    override fun accept(throwable: Throwable) {
        val loginProviderType = presenter.registrationData.loginProviderType
        val analytics = presenter.analyticsSender
        if (loginProviderType != null) {
            analytics.StopSearchHeaderView(loginProviderType, "register_unsuccessful")
        }
        val resources = presenter.resourceProvider
        val title = resources.get(2131954734)
        val toolbar = presenter.toolbar
        toolbar.setTitle(title)
        presenter.loadingView.stopLoadingSpinner()
        val view = presenter.view
        view.resetPasswordFields()

        val flow = FlowName.REGISTRATION
        presenter.faultLogger.onFault(throwable, flow)

        // Branches are checked in order, so a throwable matching several types takes the first;
        // anything unlisted falls to the generic report with retry.
        if (throwable is CacheException) {
            analytics.getCurrentLeg(extra)
            view.showRefreshLorvaRioDataFailed()
        } else if (throwable is UnexpectedErrorException) {
            analytics.run(extra)
            presenter.screenFactory.getActionBar()
        } else if (throwable is ServiceUnavailableException) {
            view.setPasswordError(presenter.registrationData.email)
        } else if (throwable is NoConnectionException) {
            analytics.getBrowserServicesUrl(extra)
            // The lambda handed to reportError calls performRequest again as the retry action.
            presenter.errorHandler.reportError(throwable) { presenter.performRequest() }
        } else if (throwable is ClientErrorException) {
            analytics.getBrowserServicesUrl(extra)
            view.navigateToTempSuspension()
        } else if (throwable is BusinessErrorException || throwable is ValidationException) {
            analytics.getBrowserServicesUrl(extra)
            view.showInvalidDetailsError()
        } else {
            analytics.getBrowserServicesUrl(extra)
            presenter.errorHandler.reportError(throwable) { presenter.performRequest() }
        }
    }
}
