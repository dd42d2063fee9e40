/*
 * Carries a trip's origin, destination, modes, bus route number and Long dbID as one immutable
 * value with data-class equality.
 */
package app.widget.model

data class WidgetRedirectionTripDTO(val origin : String,
                                    val destination : String,
                                    val modes : String,
                                    val busRouteNumber : String,
                                    val dbID: Long,
                                    )
