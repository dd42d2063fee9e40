/*
 * Screen state: a trip list that starts empty, and an optional pending event.
 */
package app.trips

import app.collections.factory.PersistentListFactory
import app.collections.persistent.PersistentListBuilderHost
import app.cyrarix.Trip2

data class UiState(
    val trips: PersistentListBuilderHost<Trip2> = PersistentListFactory.EMPTY,
    val uiEvents: ConfigEvent? = null
)
