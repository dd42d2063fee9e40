/*
 * Holds the injected Activity that MapMarkerController uses to inflate marker pop-overs.
 */
package app.dalvotia

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class MarkerPopOverViewFactory @Inject constructor(
    val activity: Activity
)
