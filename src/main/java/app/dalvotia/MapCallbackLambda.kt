/*
 * One-argument callback that, for kind 0, sets the controller's selected coordinate from a Pair's
 * second element as Location2, or null. For other kinds, it passes the location-usable state to a
 * Boolean? callback.
 */
package app.dalvotia

import app.location4.Location2
import com.google.android.gms.location.LocationSettingsResponse

internal class MapCallbackLambda(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (target as MapMarkerController).selectedCoordinate = ((p1 as Pair<*, *>).second as Location2?)?.coord
            else -> (target as (Boolean?) -> Unit).invoke((p1 as LocationSettingsResponse).locationSettingsStates?.isLocationUsable)
        }
    }
}
