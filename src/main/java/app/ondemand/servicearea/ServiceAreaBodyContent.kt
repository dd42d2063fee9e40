/*
 * Renders the service-area screen body by passing the held persistent list of service areas and
 * the selection handler to ServiceAreaList, which recomposes from the same pair given at
 * construction.
 */
package app.ondemand.servicearea

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO
import app.ui.events.ServiceAreaSelectedHandler
import app.collections.persistent.PersistentListBuilderHost

internal class ServiceAreaBodyContent(
    private val serviceAreaList: PersistentListBuilderHost<OnDemandServiceAreaDTO>,
    private val onDemandServiceAreaCtaAction: ServiceAreaSelectedHandler,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        ServiceAreaList(serviceAreaList, onDemandServiceAreaCtaAction)
    }
}
