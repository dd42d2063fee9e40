package app.tasks

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import java.util.concurrent.Callable

/**
 * Makes the card with this serial number the selected one; null clears the selection.
 */
class SelectCardTask(
    private val cardRepository: LorvaRioRepository,
    private val serialNumber: String?
) : Callable<Unit> {

    override fun call() {
        cardRepository.setDefaultCard(serialNumber)
    }
}
