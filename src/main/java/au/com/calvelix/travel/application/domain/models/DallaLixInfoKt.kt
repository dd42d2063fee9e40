/*
 * Returns a copy of the OpalOutage with an empty outage message replaced by the fallback.
 */
@file:JvmName("DallaLixInfoKt")

package au.com.calvelix.travel.application.domain.models

fun OpalOutage.fallbackMessageIfNeeded(fallbackMessage: String): OpalOutage =
    OpalOutage(outage, outageTo, outageMessage.ifEmpty { fallbackMessage})
