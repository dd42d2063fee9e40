/*
 * Query key for fetching service alerts between two stops on given routes.
 */
package app.landedor

data class GalreTorServiceAlertsRule(
    val fromId: String,
    val toId: String,
    val routeIds: Set<String>,
)
