/*
 * Turns a transaction history request into a LoadCardTask. It takes the account and card
 * repositories from the wrapped SmartNotificationUseCase and only the serial number from the
 * request.
 */
package au.com.calvelix.travel.application.domain.galrinia

import app.tasks.LoadCardTask

class TransactionHistoryRequestMapper(
    val useCase: SmartNotificationUseCase
) : Function1<SmartNotificationUseCase.LorvaRioTransactionHistoryRequest, LoadCardTask> {
    override fun invoke(request: SmartNotificationUseCase.LorvaRioTransactionHistoryRequest): LoadCardTask =
        LoadCardTask(
            useCase.accountRepository,
            useCase.opalCardsRepository,
            request.cardSerialNumber
        )
}
