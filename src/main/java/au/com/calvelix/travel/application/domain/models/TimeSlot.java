package au.com.calvelix.travel.application.domain.models;

import java.util.Date;

/**
 * Immutable value for a time slot. It holds an id, a start date, a length in minutes and a usage
 * type, and two slots are equal when all four fields match.
 */
public final class TimeSlot {

    public final int slotId;
    public final Date startDate;
    public final int durationMinutes;
    public final CardUsageType slotType;

    public TimeSlot(int slotId, Date startDate, int durationMinutes, CardUsageType slotType) {
        this.slotId = slotId;
        this.startDate = startDate;
        this.durationMinutes = durationMinutes;
        this.slotType = slotType;
    }

    @Override
    public final boolean equals(Object o) {
        // The instanceof check also returns false for a null argument.
        if (!(o instanceof TimeSlot)) return false;

        TimeSlot timeSlot = (TimeSlot) o;

        if (slotId != timeSlot.slotId) return false;
        // startDate must be non-null on this object, or the comparison throws
        // NullPointerException.
        if (!startDate.equals(timeSlot.startDate)) return false;
        if (durationMinutes != timeSlot.durationMinutes) return false;
        return slotType == timeSlot.slotType;
    }

    @Override
    public final int hashCode() {
        // Only the start date and id feed the hash, which stays consistent with equals because
        // equal slots share both. For example, slot 3 whose start hashes to 100 gets 103.
        return startDate.hashCode() + slotId;
    }
}
