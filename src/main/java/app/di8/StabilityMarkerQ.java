/*
 * Empty class with no members, carrying only Compose's StabilityInferred annotation.
 */
package app.di8;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class StabilityMarkerQ {
}
