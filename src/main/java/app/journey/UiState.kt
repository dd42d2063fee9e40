/*
 * Immutable screen state; every field has a default, so UiState() means no dialog, no pending
 * event, an open screen and no service areas.
 */
package app.journey

import app.collections.persistent.PersistentListBuilderHost
import app.collections.factory.PersistentListFactory
import app.ui.compose.AlertDialogData
import au.com.lansaria.ondemand.domain.model.servicearea.OnDemandServiceArea

data class UiState(
    val alertDialogData: AlertDialogData? = null,
    val uiEvents: UiEvent? = null,
    val closeScreen: Boolean = false,
    val loginUrl: String? = null,
    val onDemandServiceAreas: PersistentListBuilderHost<OnDemandServiceArea> = PersistentListFactory.EMPTY,
)
