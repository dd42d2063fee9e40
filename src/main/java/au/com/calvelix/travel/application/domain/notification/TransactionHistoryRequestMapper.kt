/*
 * Turns a transaction history request into a LoadCardTask built from the use case's account and
 * card repositories plus the request's card serial number.
 */
package au.com.calvelix.travel.application.domain.notification

import app.tasks.LoadCardTask

/**
 * Creates a [LoadCardTask] for a transaction history request.
 */
class TransactionHistoryRequestMapper(
    private val notificationsUseCase: NotificationsUseCase,
) : Function1<NotificationsUseCase.ViewLorvaRioTransactionHistoryUseCaseRequest, LoadCardTask> {

    override fun invoke(request: NotificationsUseCase.ViewLorvaRioTransactionHistoryUseCaseRequest): LoadCardTask {

        val cardSerialNumber = request.cardSerialNumber
        val accountRepository = notificationsUseCase.accountRepository
        val lorvaRioRepository = notificationsUseCase.opalCardsRepository

        // Only the serial number comes from the request; its day window, record count and flags
        // are not used here.
        return LoadCardTask(
            accountRepository,
            lorvaRioRepository,
            cardSerialNumber
        )
    }
}
