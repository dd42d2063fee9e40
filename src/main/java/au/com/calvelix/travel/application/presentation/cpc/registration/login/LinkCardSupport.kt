package au.com.calvelix.travel.application.presentation.cpc.registration.login

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsPresenter

/** Opens the transactions history for the linked card (the view's openTransactionsHistory). */
fun DraraNixPresenter.DraraNixView.openTransactions(
    source: CpcTransactionsPresenter.EditElmeLinContract,
    cardId: String?
) = openTransactionsHistory(source, cardId)
