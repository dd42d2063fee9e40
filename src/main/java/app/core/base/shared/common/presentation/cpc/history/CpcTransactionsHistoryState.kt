package app.core.base.shared.common.presentation.cpc.history

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusState

/** State of the transaction history screen: whether the account is registered and the status shown. */
class CpcTransactionsHistoryState(val isRegistered: Boolean) {
    var accountStatusState: CpcAccountStatusState? = null
}
