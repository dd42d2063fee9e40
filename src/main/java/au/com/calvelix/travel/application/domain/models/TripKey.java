package au.com.calvelix.travel.application.domain.models;

import java.util.Date;

/**
 * Value key for a trip made up of seven fields: id, name, time slot, the outbound and return
 * flags, fare type and travel date. Equality and the hash both use all seven fields, so instances
 * work as map or set keys.
 */
public class TripKey {

    public final boolean isReturn;
    public final int fareType;
    public final boolean isOutbound;
    public final int tripId;
    public final String tripName;
    public final TimeSlot timeSlot;
    public final Date travelDate;

    public TripKey(int tripId, String tripName, TimeSlot timeSlot,
                   boolean isOutbound, boolean isReturn, int fareType,
                   Date travelDate) {
        this.tripId = tripId;
        this.tripName = tripName;
        this.timeSlot = timeSlot;
        this.isOutbound = isOutbound;
        this.isReturn = isReturn;
        this.fareType = fareType;
        this.travelDate = travelDate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The check compares getClass() rather than using instanceof. Because the class is not
        // final, a subclass instance is never equal to a plain TripKey, and vice versa.
        if (o == null || getClass() != o.getClass()) return false;

        TripKey tripKey = (TripKey) o;

        if (tripId != tripKey.tripId) return false;
        if (isOutbound != tripKey.isOutbound) return false;
        if (isReturn != tripKey.isReturn) return false;
        if (fareType != tripKey.fareType) return false;
        // tripName, timeSlot and travelDate must be non-null, or equals throws
        // NullPointerException.
        if (!tripName.equals(tripKey.tripName)) return false;
        if (!timeSlot.equals(tripKey.timeSlot)) return false;
        return travelDate.equals(tripKey.travelDate);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiplier of 31, in a fixed order. For example, tripId 2
        // starts the result at 2, and the next step gives 62 plus the name's hash.
        int result = tripId;
        result = 31 * result + tripName.hashCode();
        // TimeSlot's hash uses only its id and start date, so slots differing only in length or
        // type add the same amount here.
        result = 31 * result + timeSlot.hashCode();
        result = 31 * result + (isOutbound ? 1 : 0);
        result = 31 * result + (isReturn ? 1 : 0);
        result = 31 * result + (fareType);
        result = 31 * result + travelDate.hashCode();
        return result;
    }
}
