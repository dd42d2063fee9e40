/*
 * Models the widget's configuration state. Its one shown subtype has a single shared DEFAULT
 * instance.
 */
package au.com.calvelix.travel.widget.galretor.config;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public abstract class GalreTorConfigState {

    @StabilityInferred(parameters = 1)
    public static final class GalreTorConfigDefault extends GalreTorConfigState {

        @NotNull
        public static final GalreTorConfigDefault DEFAULT = new GalreTorConfigDefault();
    }

}
