/*
 * Run as a Callable, this removes the card with the given serial number, then passes that same
 * number to setDefaultCard.
 */
package app.tasks

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import java.util.concurrent.Callable

class CardRemovalTask(val repository: LorvaRioRepository, val cardSerialNumber: String) :
    Callable<Unit> {
    override fun call() {
        repository.removeCard(cardSerialNumber)
        repository.setDefaultCard(cardSerialNumber)
    }
}
