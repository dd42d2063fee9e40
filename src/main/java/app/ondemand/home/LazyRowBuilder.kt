/*
 * Lazy list content that emits one home tile per item, each sized to 80% of the parent width,
 * passing the item's index as a string and the shared selection handler.
 */
package app.ondemand.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

public class LazyRowBuilder(
    public val items: kotlinx.collections.immutable.PersistentList<OnDemandTileModel>,
    public val onSelect: SelectEventHandler,
) : (LazyListScope) -> Unit {

    public override fun invoke(scope: LazyListScope) {
        scope.itemsIndexed(items) { index, item ->
            // Only the first and last tiles get outer padding.
            OnDemandHomeTile(
                (if (index == 0) {
                    Modifier.padding(start = 16.dp)
                } else if (index == items.size - 1) {
                    Modifier.padding(end = 16.dp)
                } else {
                    Modifier
                }).fillParentMaxWidth(0.8f),
                item,
                index.toString(),
                onSelect,
            )
        }
    }
}
