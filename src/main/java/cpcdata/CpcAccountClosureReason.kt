package cpcdata

import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import status.CpcAccountStatusChangeReason

/**
 * Why a contactless card account was closed, as the closed-account message tells it apart: a
 * failed revenue inspection, or a bank rejection / the user's own request.
 */
enum class CpcAccountClosureReason {
    REVENUE_INSPECTION_NON_COMPLIANCES,
    BANK_REJECTION_OR_USER_OPERATION
}

/** The closure reason of the account's last status change; null when the change carries no reason. */
val CpcAccountStatus.closureReason: CpcAccountClosureReason?
    get() = when (accountStatusChangeReason) {
        CpcAccountStatusChangeReason.REVENUE_INSPECTION_NON_COMPLIANCE -> CpcAccountClosureReason.REVENUE_INSPECTION_NON_COMPLIANCES
        CpcAccountStatusChangeReason.BANK_REJECTION,
        CpcAccountStatusChangeReason.USER_OPERATION -> CpcAccountClosureReason.BANK_REJECTION_OR_USER_OPERATION
        null -> null
    }
