/*
 * Screen state snapshot; defaults describe an open screen with no dialog, no pending event and an
 * empty area list, and as a data class it is updated with copy.
 */
package app.ondemand.servicearea

import app.collections.factory.PersistentListFactory
import app.collections.persistent.PersistentListBuilderHost
import app.ui.compose.AlertDialogData
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO

data class UiState(
    val alertDialogData: AlertDialogData? = null,
    val uiEvents: app.ondemand.servicearea.UiEvent? = null,
    val closeScreen: kotlin.Boolean = false,
    val onDemandServiceAreas: PersistentListBuilderHost<OnDemandServiceAreaDTO> = PersistentListFactory.EMPTY)
