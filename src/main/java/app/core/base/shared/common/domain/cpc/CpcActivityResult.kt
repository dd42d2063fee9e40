package app.core.base.shared.common.domain.cpc

import au.com.calvelix.travel.application.domain.cpc.OpalCpcTrip

/** The card activity: single trips for an unregistered card, journeys for a registered account. */
sealed class CpcActivityResult {
    class Unregistered(val activities: List<OpalCpcTrip>) : CpcActivityResult()

    class Registered(val journeys: List<CpcJourney>) : CpcActivityResult()
}
