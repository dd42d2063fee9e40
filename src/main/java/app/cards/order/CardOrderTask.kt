package app.cards.order

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import java.util.concurrent.Callable

/**
 * [CardOrderTask] is a [Callable] task for saving the order of the cards
 */
internal class CardOrderTask constructor(
  private val opalCardsRepository: LorvaRioRepository,
  private val cardOrderList: List<String>
) : Callable<Unit> {
  override fun call() {
    // The whole id list is saved as given, on whichever thread calls this task.
    opalCardsRepository.saveCardIds(cardOrderList)
  }
}
