/*
 * Carries an operating branch and a route number as two non-null strings.
 */
package au.com.calvelix.travel.application.data.api.reponses

data class RealTimeBadgeExclusionsResponse(
    val operatingBranch: String,
    val routeNumber: String
)
