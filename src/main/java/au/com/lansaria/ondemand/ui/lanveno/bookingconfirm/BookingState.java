/*
 * Base type for booking-confirmation screen states. Its one subtype carries two nullable strings,
 * primary and secondary, and its no-argument constructor leaves both null.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public abstract class BookingState {
    @StabilityInferred(parameters = 1)
    public static final class DetailsState extends BookingState {

        @Nullable
        public final String primary, secondary;

        public DetailsState(@Nullable String primary, @Nullable String secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }

        public DetailsState() {
            this(null, null);
        }
    }
}
