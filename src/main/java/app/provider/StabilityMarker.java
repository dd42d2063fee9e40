/*
 * Empty marker class carrying a Compose stability annotation and no members.
 */
package app.provider;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class StabilityMarker {
}
