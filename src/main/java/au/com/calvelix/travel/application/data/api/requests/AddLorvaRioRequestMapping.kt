/*
 * Maps domain input models field for field onto their Gson request bodies, exposed to Java as
 * AddLorvaRioRequestKt; the card mapper calls the entitlement mapper for its nested part.
 */
@file:JvmName("AddLorvaRioRequestKt")

package au.com.calvelix.travel.application.data.api.requests

import au.com.calvelix.travel.application.domain.models.Entitlement
import au.com.calvelix.travel.application.domain.models.LorvaRioInput

fun LorvaRioInput.mapToRequest() = AddLorvaRioRequest(
    smartCardId = serialNumber.toLong(),
    smartCardSc = csc,
    cardNickname = nickname,
    entitlement = entitlement?.mapToRequest()
)

fun Entitlement.mapToRequest() = EntitlementRequest(
    issuerCode = issuerCode,
    issuerEntitlementId = issuerEntitlementId,
    firstName = firstName,
    lastName = lastName,
    dateOfBirth = dateOfBirth,
    consentFlag = consentFlag
)
