package app.cpc.cards

import Rd.a_2
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter
import uc.d_2

/**
 * Logs a failed card fetch and switches the screen to the link failure state.
 */
class FetchErrorHandler<T>(private val viewModel: CpcExistingCardsPresenter) : d_2<T> {
    override fun accept(t: T?) {
        // The cast fails for null or a non-Throwable, so nothing after it runs.
        val error = t as Throwable
        a_2.a.b("Error fetching cards $error")
        viewModel.refreshTitle()
        viewModel.showLinkFailure()
    }
}
