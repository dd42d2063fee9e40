/*
 * Wraps a TripPoint as a LocationItem.
 */
package opal.trip.events

import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import search.ui.LocationItem

class TripPointEvent(val tripPoint: TripPoint) : LocationItem
