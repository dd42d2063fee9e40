/*
 * Converts the Gson-parsed account status response into the domain CpcAccountStatus by matching
 * its status and reason strings against enum values.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.models.CardIssuer

import status.CpcAccountStatusChangeReason
import status.CpcAccountStatusCode

/**
 * Map from data model class to model class.
 */
fun CpcAccountStatusResponse.map(): CpcAccountStatus {
    // first throws NoSuchElementException when no CpcAccountStatusCode matches the status string,
    // while find yields null for an unmatched reason; the card fields are always set to unknown or
    // null.
    return CpcAccountStatus(
        accountStatus = CpcAccountStatusCode.values().first { it.status == accountStatus },
        accountStatusChangeDateTime = accountStatusChangeDtm,
        accountStatusChangeReason = CpcAccountStatusChangeReason.values()
            .find { it.reason == accountStatusChangeReason },
        balanceDue = balanceDue,
        reactivateCardPartial = null,
        cardType = CardIssuer.UNKNOWN,
        cardPartial = null
    )
}
