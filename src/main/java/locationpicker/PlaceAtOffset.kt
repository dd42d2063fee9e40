/*
 * A placement block, written as a function object, that places one placeable at a fixed pixel
 * offset within the given placement scope.
 */
package locationpicker

import androidx.compose.ui.layout.Placeable

internal class PlaceAtOffset(
    private val placeable: Placeable,
    private val x: Int,
    private val y: Int
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.place(x, y) }
    }
}
