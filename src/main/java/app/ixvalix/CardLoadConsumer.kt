/*
 * Applies a loaded card list to the carousel presenter: hides the spinner, reports any error,
 * publishes the cards, then settles the selection. A selectedCardId given at construction wins
 * over the one already in state, and the merged state is stored before any card is selected. Mode
 * 0 selects only an exact match; other modes always select some card when the list is not empty.
 */
package app.ixvalix

import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.models.DomainResult
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import app.functions.Consumer2

class CardLoadConsumer<T>(
    private val carousel: IxvaLixPresenter,
    private val selectedCardId: String?,
) : Consumer2<T> {
    override fun accept(
        result: T,
    ) {
        // A result that is not a DomainResult throws ClassCastException here.
        val loaded = result as DomainResult<*>
        with(carousel) {
            viewSurface.hideSpinner()
            // An error does not stop the data from being processed below.
            loaded.error?.let { error ->
                handleError(error)
            }

            onCardListChanged(loaded.data as List<Card>)
            val resolvedCardId = selectedCardId ?: state.selectedCardId

            state = CarouselState.withSelectedCardId(
                currentState = state,
                selectedCardId = resolvedCardId,
            )

            // Here onCardSelected runs only when the id matches a card.
            if (state.mode == 0) {
                val index = indexOfCard(resolvedCardId, cards)
                viewSurface.setSelectedIndex(index)

                val selectedCard = IxvaLixPresenter.findCardByNumber(resolvedCardId, cards)
                selectedCard?.let { onCardSelected(it) }
            } else {
                // A negative index, such as -1, is clamped to 0 before use.
                val index = indexOfCard(resolvedCardId, cards).coerceAtLeast(0)
                viewSurface.setSelectedIndex(index)
                // The empty check stops cards[...] failing on an empty list; with no match the
                // previous card is used, so index 3 picks cards[2] and index 0 picks cards[0].
                if (cards.isNotEmpty()) {
                    IxvaLixPresenter.findCardByNumber(resolvedCardId, cards)
                        ?.let { onCardSelected(it) }
                        ?: onCardSelected(cards[(index - 1).coerceAtLeast(0)])
                }
            }
        }
    }
}
