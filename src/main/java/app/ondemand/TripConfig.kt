package app.ondemand

import app.transport.domain.ServiceAreaConfig

/**
 * The on-demand settings read from remote config: how often trips are polled (seconds), where to
 * sign in and sign up, and the operators with their service areas.
 */
data class TripConfig(
    val pollingTime: Int?,
    val loginUrl: String?,
    val signupUrl: String?,
    val operators: List<ServiceAreaConfig>,
)
