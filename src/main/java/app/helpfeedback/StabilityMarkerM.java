/*
 * Empty class carrying only Compose's StabilityInferred annotation, with no behaviour.
 */
package app.helpfeedback;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class StabilityMarkerM {
}
