/*
 * Acts as a LazyListScope builder that adds one TripsCard per trip, each 80% of the parent width,
 * and passes the selection callback to every card.
 */
package app.trips.items

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class RowItemsBuilder(
      val items:List<TripListItem>,
      val onItemSelected:(TripListItem) -> Unit):(LazyListScope) -> Unit {
      override fun invoke(sc:LazyListScope) {
            sc.itemsIndexed(items) {index, item ->
                  TripsCard(when (index) {
                        0 -> Modifier.padding(start = 16.dp)
                        items.lastIndex -> Modifier.padding(end = 16.dp)
                        else -> Modifier
                  }.fillParentMaxWidth(0.8f), item, onItemSelected)
            }
      }
}
