package app.tasks

import app.error.DataAccessDeniedException
import app.mapping.ErrorMapper
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Turns auto top-up off for the card (DELETE on the card's autoload), with the same error mapping
 * and cache invalidation as turning it on (LorvaRioRepository.topUpCard).
 */
class DeleteLorvaRioTask(
    private val cardsRepository: LorvaRioRepository,
    private val serialNumber: String,
) : Callable<Unit> {
    override fun call() {
        val opalClient = cardsRepository.opalClient
        try {
            try {
                val response = opalClient.api.deleteElmeLin(serialNumber).execute()
                if (!response.isSuccessful) {
                    throw ErrorMapper.mapError(HttpException(response))
                }
            } catch (ex: IOException) {
                throw ErrorMapper.mapError(ex)
            }
            opalClient.invalidateCardList()
            opalClient.cardCache.invalidate(serialNumber)
        } catch (ex: DataAccessDeniedException) {
            throw cardsRepository.errors.createAccessDeniedError()
        }
    }
}
