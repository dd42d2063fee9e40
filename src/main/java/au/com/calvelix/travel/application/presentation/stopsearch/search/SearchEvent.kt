/*
 * Sealed search event type with a single subclass that carries an OpalLocation.
 */
package au.com.calvelix.travel.application.presentation.stopsearch.search

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation

sealed class SearchEvent {
    class LocationSelected(val opalLocation: OpalLocation) : SearchEvent()
}
