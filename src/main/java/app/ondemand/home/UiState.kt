/*
 * Holds the home screen state. The defaults give no trips, empty labels and no pending event, so
 * nothing renders.
 */
package app.ondemand.home

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class UiState(
    val trips: PersistentList<OnDemandTileModel> = persistentListOf(),
    val lastUpdated: String = "",
    val lastUpdatedContentDescription: String = "",
    val uiEvents: UiEvent? = null,
)
