/*
 * Handles failures of the profile sync subscribed in dispatchResult. An IllegalUiStateException
 * counts as a cancel: the view is cancelled and trips are refreshed, with no dialog. The two state
 * exceptions and every other error each log their own analytics event, show the error dialog and
 * report failure to the view.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint

import app.error.IllegalSessionStateException
import app.error.IllegalUiStateException
import app.error.InternalStateException

/**
 * Handles errors of the subscription started once the SNSW login has succeeded.
 */
class FlowErrorHandler<T>(
    private val flow: CpcRegistrationFlowPresenter
) : io.reactivex.rxjava3.functions.Consumer<Throwable> {

    override fun accept(exception: Throwable) {
        when (exception) {
            is IllegalUiStateException -> {
                flow.viewSurface.onCancel()

                flow.cpcUseCaseFactory.subscribeToCpcTrips(
                    onSuccess = {},
                    onError = {},
                )
            }

            is InternalStateException -> {
                flow.analyticsComponent.trackInternalStateError()
                flow.showErrorDialog()
                flow.viewSurface.onFailure()
            }

            is IllegalSessionStateException -> {
                flow.analyticsComponent.trackSessionError()
                flow.showErrorDialog()
                flow.viewSurface.onFailure()
            }

            else -> {
                flow.analyticsComponent.logRenreToFailSignInErrorCtp()
                flow.showErrorDialog()
                flow.viewSurface.onFailure()
            }
        }

        // Runs after every branch, so close requests work again after any error.
        flow.isSubmitting = false
    }
}
