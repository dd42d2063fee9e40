package galretor

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding

/**
 * A single row inside the LazyColumn: This is the regular layout with a line number,
 * service details and the time until departure.
 *
 * @param service The DTO object to display
 */
class DepartingServiceRowContent(
    private val composables: GalreTorWidget,
    private val service: GalreTorServiceDTO
) {
    @Composable
    fun RowScope.Content() {
        // A missing colour is passed as an empty string. The first argument is null here and in
        // timeUntilDeparture.
        composables.lineNumber(null, service.lineNumber, service.colour ?: "")
        // The details take the width left between the line number and the countdown.
        composables.serviceDetails(
            modifier = GlanceModifier
                .defaultWeight()
                .padding(start = 2.dp),
            platform = service.platform,
            destinationName = service.destinationName ?: ""
        )
        composables.timeUntilDeparture(null, service.countdown)
    }
}
