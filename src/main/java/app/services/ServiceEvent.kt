/*
 * Models a service tile click, carrying the tile's URL and analytics event.
 */
package app.services

sealed class ServiceEvent {
    data class OnServiceTileClicked(val serviceUrl: String, val analyticEvent: AnalyticEvent): ServiceEvent()
}
