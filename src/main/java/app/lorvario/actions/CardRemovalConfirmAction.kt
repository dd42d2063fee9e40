/*
 * Marks the card as removed in the repository, using two writes keyed by its serial number, and
 * then runs the completion callback.
 */
package app.lorvario.actions

import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.OptionsPresenter

/**
 * Updates the stored state of the removed [card] and then runs [onRemoved].
 */
class CardRemovalConfirmAction(
    val owner: OptionsPresenter,
    val card: LorvaRio,
    val onRemoved: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        val presenter = owner
        val c = card

        val locationDatabase = presenter.lorvaRioUseCaseFactory.lorvaRioRepository
        locationDatabase.updateCard(c.serialNumber, c.cardType.name, false)
        presenter.lorvaRioUseCaseFactory.lorvaRioRepository.setRemoved(c.serialNumber, true)

        // onRemoved is called only after both repository calls return; if either call throws, the
        // callback is skipped.
        onRemoved()
    }
}
