/*
 * Dialog handler that marks the card deleted in the repository. It then moves the presenter's
 * selection to the card the view picks as next after the current one, and reloads cards with
 * false.
 */
package app.ixvalix

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState

class CardDeleteClickListener(
    private val fragment: CarouselFragment,
    private val cardSerialNumber: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        var presenter = fragment.presenter
        presenter.lorvaRioUseCases.lorvaRioRepository.setCardDeleted(cardSerialNumber, true)

        // select the next card
        presenter.state = CarouselState.withSelectedCardId(presenter.state, presenter.view.findNextSelectedCardId(presenter.state.selectedCardId))

        presenter.refreshCards(false)
    }
}
