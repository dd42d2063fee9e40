/*
 * Abstract base with one concrete singleton subclass reached through StabilityMarkerImpl.INSTANCE;
 * both carry Compose stability metadata for the compiler.
 */
package locationpicker;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public abstract class StabilityMarker {

    @StabilityInferred(parameters = 1)
    public static final class StabilityMarkerImpl extends StabilityMarker {
        @NotNull
        public static final StabilityMarker.StabilityMarkerImpl INSTANCE = new StabilityMarker.StabilityMarkerImpl();
    }
}
