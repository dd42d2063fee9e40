/*
 * Bundles the view surface, the map interaction listener, a trip that may be null, and the fare
 * category; @JvmField exposes each one to Java as a public field with no getter.
 */
package app.schedule.items

import app.tripdetails.map.MapInteractionListener
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

class MapSurfaceState(
  @JvmField val viewSurface: TripSummaryPresenter.TripSummaryView,
  @JvmField val mapInteractionListener: MapInteractionListener,
  @JvmField val trip: Trip?,
  @JvmField val fareCategory: FareCategory,
)
