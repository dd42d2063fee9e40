package app.cpc.cards

import timber.log.Timber
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolment
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Finishes a successful card enrolment: refreshes card data, shows the success message and tracks it.
 */
class EnrolmentSuccessHandler<T : Any>(private val viewModel: CpcExistingCardsPresenter) : Consumer<T> {
    override fun accept(t: T) {
        // The cast fails for null or any other type, before the loading state is hidden.
        val enrolment: CTPTravelTokenEnrolment = t as CTPTravelTokenEnrolment
        Timber.d("enrolment is successful id is: $enrolment")
        viewModel.loadingState.hideLoading()
        viewModel.toolbar.setTitle(R.string.enrolment_success_toolbar_title)
        // With no selected card, last4 is null and is still passed to suggest.
        val last4 = viewModel.selectedCard?.last4Digits
        viewModel.lorvaRioUseCaseFactory.suggest(last4).subscribe()
        viewModel.cpcUseCaseFactory.cpcRepository.clearCachedCtpCards()
        val title = viewModel.resources.getString(R.string.enrolment_success_title)
        val msg = viewModel.resources.getString(R.string.enrolment_success_msg)
        viewModel.cpcRegistrationRouter.returnToMainWithMessage(title, msg)
        viewModel.trackEvent(mapOf(viewModel.getStepAnalyticsName() to "registration_successful"))
        // Navigating back comes last, after the success message and tracking event.
        viewModel.navigateBack()
    }
}
