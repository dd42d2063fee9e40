/*
 * Empty class marked for Compose with stability inferred over zero parameters.
 */
package app.compose;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class StabilityMarker {
}
