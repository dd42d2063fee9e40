/*
 * Booking-confirmation events, each a fieldless subtype reached through its static INSTANCE.
 * Because no subtype overrides equals, two events match only when they are the same object, so
 * callers should pass and compare the INSTANCE values or test the type with instanceof. The
 * subtypes declare no constructors, so their implicit public ones can still create other instances
 * that would not match INSTANCE.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public abstract class BookingEvent {
    @StabilityInferred(parameters = 1)
    public static final class InitialEvent extends BookingEvent {
        @NotNull
        public static final InitialEvent INSTANCE = new InitialEvent();
    }

    @StabilityInferred(parameters = 1)
    public static final class ConfirmedEvent extends BookingEvent {
        @NotNull
        public static final BookingEvent.ConfirmedEvent INSTANCE = new BookingEvent.ConfirmedEvent();
    }

    @StabilityInferred(parameters = 1)
    public static final class CancelledEvent extends BookingEvent {
        @NotNull
        public static final BookingEvent.CancelledEvent INSTANCE = new BookingEvent.CancelledEvent();
    }

    @StabilityInferred(parameters = 1)
    public static final class FailedEvent extends BookingEvent {
        @NotNull
        public static final BookingEvent.FailedEvent INSTANCE = new BookingEvent.FailedEvent();
    }

    @StabilityInferred(parameters = 1)
    public static final class DismissEvent extends BookingEvent {
        @NotNull
        public static final BookingEvent.DismissEvent INSTANCE = new BookingEvent.DismissEvent();
    }
}
