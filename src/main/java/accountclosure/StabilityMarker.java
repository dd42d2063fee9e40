/*
 * Empty class that carries only Compose's StabilityInferred annotation and holds no state or
 * behavior.
 */
package accountclosure;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class StabilityMarker {
}
