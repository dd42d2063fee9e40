package cpcactions

import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter

/** The session was refreshed on leaving the card selection: go back to the main screen. */
class SessionRefreshedAction(private val presenter: CpcExistingCardsPresenter) : () -> Unit {
    override fun invoke() {
        presenter.navigateBack()
    }
}
