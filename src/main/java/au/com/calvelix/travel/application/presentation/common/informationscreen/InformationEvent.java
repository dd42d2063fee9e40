/*
 * Abstract base for the information screen's events, with OnLinkClicked as a stateless singleton
 * event. OnLinkClicked gives constant toString and hashCode results and counts any OnLinkClicked
 * as equal, so events compare by type rather than by instance.
 */
package au.com.calvelix.travel.application.presentation.common.informationscreen;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public abstract class InformationEvent {

    @StabilityInferred(parameters = 1)
    public static final class OnLinkClicked extends InformationEvent {

        @NotNull
        public static final InformationEvent.OnLinkClicked INSTANCE = new InformationEvent.OnLinkClicked();

        @NotNull
        public final String toString() {
            return "OnLinkClicked";
        }

        public final int hashCode() {
            return -167315371;
        }

        public final boolean equals(@Nullable Object obj) {
            return this == obj || (obj instanceof InformationEvent.OnLinkClicked);
        }
    }

}
