/*
 * Positions a measured child relative to a fixed screen point, serving as the layout modifier for
 * the map marker. Its measure extension runs inside a MeasureScope and hands placement to
 * PlaceAtOffset.
 */
package locationpicker

import android.graphics.Point
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal class MarkerLayout(
    private val anchor: Point
) {

    // Places the content so that its bottom centre sits on the anchor point.
    fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        // With anchor (300, 500) and a 190 by 80 child, x is 300 - 95 = 205 and y is 500 - 80 =
        // 420.
        val x = anchor.x - placeable.width / 2
        val y = anchor.y - placeable.height
        return layout(placeable.width, placeable.height) {
            PlaceAtOffset(placeable, x, y).invoke(this)
        }
    }
}
