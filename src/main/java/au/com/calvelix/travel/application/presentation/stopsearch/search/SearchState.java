/*
 * Models a stop search state with one subtype, which carries the result stop.
 */
package au.com.calvelix.travel.application.presentation.stopsearch.search;

import androidx.compose.runtime.internal.StabilityInferred;

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public abstract class SearchState {
    @StabilityInferred(parameters = 0)
    public static final class SearchStopResult extends SearchState {
        /**
         * The stop may be null, so readers must handle a result that has no stop.
         */
        @Nullable
        public final GalreTorStop stop;

        public SearchStopResult(@Nullable GalreTorStop galreTorStop) {
            this.stop = galreTorStop;
        }
    }
}
