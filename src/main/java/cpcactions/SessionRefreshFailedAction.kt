package cpcactions

import app.error.AppException
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

/** The session refresh on leaving the card selection failed: go back to the main screen anyway. */
class SessionRefreshFailedAction(private val presenter: CpcExistingCardsPresenter) : (AppException) -> Unit {
    override fun invoke(error: AppException) {
        presenter.navigateBack()
    }
}
