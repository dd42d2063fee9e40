/*
 * Declares an empty class that carries the Compose StabilityInferred annotation.
 */
package app.compose.stability;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ComposeStabilityMarker{}
