package app.location;

public final class LocationTypeMapping {
    // Switch indices keyed by the ordinal of the domain location type.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[app.domain.location.LocationType.values().length];
        try {
            mapping[app.domain.location.LocationType.STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[app.domain.location.LocationType.LOC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[app.domain.location.LocationType.POI.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[app.domain.location.LocationType.STREET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[app.domain.location.LocationType.SINGLE_HOUSE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[app.domain.location.LocationType.CURRENT_LOCATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[app.domain.location.LocationType.SUBURB.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[app.domain.location.LocationType.UNKNOWN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
