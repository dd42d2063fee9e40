/*
 * Empty marker class annotated for Compose stability inference, holding no state.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ScanResultStabilityMarker {
}
