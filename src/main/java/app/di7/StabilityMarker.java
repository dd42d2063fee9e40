/*
 * An empty class that carries only a Compose stability annotation.
 */
package app.di7;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class StabilityMarker {}
