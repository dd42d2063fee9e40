/*
 * Declares one callback that records a purchase: booking id, submitting flag, success label and
 * BigDecimal value.
 */
package app.contracts;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

public interface BookingEventTracker {
    public void trackPurchase(long bookingId, boolean addOrEditSubmitting, @NotNull String successLabel, @NotNull BigDecimal value);
}
