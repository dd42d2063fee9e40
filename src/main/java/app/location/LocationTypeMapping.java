/*
 * Fills a table once, when the class loads, that turns each domain location type's ordinal into a
 * number from 1 to 8 in the order listed. Any slot not set keeps the default 0, so a zero entry
 * marks a type that got no number.
 */
package app.location;

public final class LocationTypeMapping {
    // Switch indices keyed by the ordinal of the domain location type.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from the domain enum's constant count at load time, so each ordinal has a slot.
        int[] mapping = new int[au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.values().length];
        // Each assignment has its own try. If a constant is missing from the loaded domain enum,
        // the NoSuchFieldError is swallowed and only that slot stays 0. For example, with STOP
        // absent, LOC would still get 2.
        try {
            mapping[au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.LOC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.POI.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.STREET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.SINGLE_HOUSE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.CURRENT_LOCATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.SUBURB.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.UNKNOWN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every slot is written, inside the static initializer, so readers
        // never see a half-filled table.
        $EnumSwitchMapping$0 = mapping;
    }
}
