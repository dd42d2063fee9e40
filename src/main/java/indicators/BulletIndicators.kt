/*
 * Draws one dot per item and lights the dot for whichever visible item of the lazy row lies
 * nearest the viewport centre. A coroutine watches the row's layout and writes that index into
 * remembered state, and each dot animates its colour when that state changes.
 */
package indicators

import au.com.calvelix.travel.R
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.map
import kotlin.math.absoluteValue

@Composable
fun BulletIndicators(modifier: Modifier, itemCount: Int, lazyRowState: LazyListState) {
    // Starts at 0, so the first dot is lit before any layout arrives.
    val currentIndex = remember { mutableIntStateOf(0) }
    // Keyed on the list state, so passing a new state restarts the watcher.
    LaunchedEffect(lazyRowState){
        snapshotFlow {
            lazyRowState.layoutInfo.visibleItemsInfo
        }.map { visibleItems ->
            // Pick the visible item whose centre is nearest the viewport centre
            val centerOffset = lazyRowState.layoutInfo.viewportEndOffset / 2
            // Example: viewport end 1000 gives centre 500, and items centred at 300 and 560 score
            // 200 and 60, so the second wins. No visible items gives null, which keeps the last
            // index.
            visibleItems.minByOrNull { item ->
                val itemCenter = item.offset + item.size / 2
                (itemCenter - centerOffset).absoluteValue
            }
        }.collect { closestItem ->
            closestItem?.let {
                currentIndex.intValue = it.index
            }
        }
    }
    val colorActive = colorResource(id = R.color.white)
    val colorInactive = colorResource(id = R.color.gray_500)
    // Semantics are cleared, so screen readers skip the dots.
    Row(
        modifier = modifier.clearAndSetSemantics {  },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // An index at or beyond itemCount lights no dot.
        for (i in 0 until itemCount) {
            val color by animateColorAsState(
                if (i == currentIndex.intValue) colorActive else colorInactive
                , label = ""
            )
            // Each dot takes 16dp of width: 8dp plus 4dp padding on each side.
            Canvas(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(8.dp)
            ) {
                drawCircle(
                    color = color
                )
            }
        }
    }
}
