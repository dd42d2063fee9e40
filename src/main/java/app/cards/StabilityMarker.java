/*
 * Empty class whose only content is Compose's StabilityInferred annotation with parameters set to
 * 1.
 */
package app.cards;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class StabilityMarker {
}
