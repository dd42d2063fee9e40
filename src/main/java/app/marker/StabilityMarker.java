package app.marker;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Empty marker type that carries only the Compose stability annotation and has no members.
 */
@StabilityInferred(parameters = 1)
public final class StabilityMarker {
}
