/*
 * Wraps a chosen OpalLocation as a LocationItem.
 */
package opal.trip.events

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import search.ui.LocationItem

class LocationChosenEvent(val opalLocation: OpalLocation) : LocationItem
