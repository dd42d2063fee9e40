/*
 * Holds a trip list, its scroll state and a selection callback as a composable lambda that renders
 * TripsCarousel with them.
 */
package app.trips.items

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

class RowComposableLambda(
      val items:List<TripListItem>,
      val listState:LazyListState,
      val onItemSelected:(TripListItem) -> Unit):@Composable () -> Unit {
      @Composable
  override fun invoke(
) {TripsCarousel(items, listState, onItemSelected)
      }
}
