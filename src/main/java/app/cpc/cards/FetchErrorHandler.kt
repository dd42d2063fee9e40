package app.cpc.cards

import timber.log.Timber
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs a failed card fetch and switches the screen to the link failure state.
 */
class FetchErrorHandler<T : Any>(private val viewModel: CpcExistingCardsPresenter) : Consumer<T> {
    override fun accept(t: T) {
        // The cast fails for null or a non-Throwable, so nothing after it runs.
        val error = t as Throwable
        Timber.e("Error fetching cards $error")
        viewModel.refreshTitle()
        viewModel.showLinkFailure()
    }
}
