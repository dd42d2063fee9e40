/*
 * Holds a travel direction and an optional time, which default to LEAVE and no time.
 */
package app.newtrip.listeners

import org.joda.time.DateTime

data class DepartingValue(val type: TravelDirection = TravelDirection.LEAVE, val time: DateTime? = null)
