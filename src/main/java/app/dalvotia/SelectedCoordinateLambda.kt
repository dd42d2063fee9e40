/*
 * Callback that sets the controller's selected coordinate from a Pair's second Location2, or to
 * null.
 */
package app.dalvotia

import app.location4.Location2

internal class SelectedCoordinateLambda(
    private val _this: MapMarkerController
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        _this.selectedCoordinate = ((p1 as Pair<*, *>).second as Location2?)?.coord
    }
}
