/*
 * Handles a successful card load by recording analytics, hiding the progress bar and finishing the
 * modal with a code that depends on the list.
 */
package au.com.calvelix.travel.application.presentation.home.cardselection

import au.com.calvelix.travel.application.domain.models.CtpCard
import io.reactivex.rxjava3.functions.Consumer

class CardsLoadedConsumer<T : Any>(val presenter: CardSelectionPresenter) : Consumer<T> {

    override fun accept(payload: T) {
        val existingCards = payload as List<CtpCard>
        presenter.analyticsComponent.trackExistingCardsLoaded()
        presenter.view.run {
            hideLoading()
            // An empty list finishes with code 2 and no cards, the same as a failed load. For
            // example, two cards finish with code 3 and that list.
            if (existingCards.isEmpty()) {
                finishWithResult(
                    2,
                    null
                )
            } else {
                finishWithResult(3, existingCards)
            }
        }
    }
}
