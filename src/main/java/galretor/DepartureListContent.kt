/*
 * Adds one clickable, full-width row per departure to a Glance lazy list, and fills each row with
 * that service's row content from the widget.
 */
package galretor

import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.lazy.LazyListScope
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import kotlinx.collections.immutable.ImmutableList

/* Defines how each item in the galretor should look and respond to a click event. */
private class DepartureListContent(
    private val departures: ImmutableList<GalreTorServiceDTO>,
    private val clickAction: () -> Action,
    private val ui: GalreTorWidget
) {

    operator fun invoke(scope: LazyListScope) = with(scope) {
        // Item ids are each DTO's hashCode widened to Long, so an id follows the departure's
        // content rather than its position in the list.
        items(departures.size, itemId = { index -> departures[index].hashCode().toLong() }) { index ->
            val departure = departures[index]
            Row(
                modifier = GlanceModifier
                    .fillMaxWidth()
                    .padding(bottom = 6.dp)
                    .clickable(onClick = clickAction()),
                horizontalAlignment = Alignment.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fully qualified reference to DepartingServiceRowContent, whose Content() draws
                // the row's cells inside this Row.
                with(galretor.DepartingServiceRowContent(ui, departure)) { Content() }
            }
        }
    }
}
