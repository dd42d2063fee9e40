package app.tasks

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import java.math.BigDecimal
import java.util.concurrent.Callable

/**
 * Turns on automatic top-up (ElmeLin) of the card for the given amount when called; errors from
 * the repository reach the caller.
 */
class UpdateElmeLinTask(
    private val cardsRepository: LorvaRioRepository,
    private val lorvaRioNumber: String,
    private val elmeLinAmount: BigDecimal
) : Callable<Unit> {
    override fun call() {
        cardsRepository.topUpCard(lorvaRioNumber, elmeLinAmount)
    }
}
