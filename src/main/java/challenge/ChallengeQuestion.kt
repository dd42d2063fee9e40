package challenge

import au.com.calvelix.travel.application.domain.models.TransportMode
import org.joda.time.LocalDateTime

/**
 * A trip the user must confirm to prove card ownership: the modes tapped on and off and when,
 * in local time.
 */
data class ChallengeQuestion(
    val fromModes: Set<TransportMode>,
    val toModes: Set<TransportMode>,
    val dateTime: LocalDateTime
)
