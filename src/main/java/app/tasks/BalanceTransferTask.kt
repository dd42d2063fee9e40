package app.tasks

import au.com.calvelix.travel.application.data.api.reponses.BalanceTransferResponse
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import java.util.concurrent.Callable

/**
 * Moves the balance of one card to another, then records the request time against both cards so
 * the transfer shows as pending (FROM / TO) for the next 24 hours.
 */
class BalanceTransferTask(
    private val cardsRepository: LorvaRioRepository,
    private val requestTime: Long,
    private val fromSerialNumber: String,
    private val toSerialNumber: String
) : Callable<BalanceTransferResponse> {

    override fun call(): BalanceTransferResponse {
        val response = cardsRepository.getBalanceTransfer(fromSerialNumber, toSerialNumber)!!
        cardsRepository.saveCardBalance(fromSerialNumber, requestTime, Direction.FROM)
        cardsRepository.saveCardBalance(toSerialNumber, requestTime, Direction.TO)
        return response
    }
}
