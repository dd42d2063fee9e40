package app.location;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum LocationType {
    UNKNOWN(0),
    CURRENT_LOCATION(1),
    STREET(2),
    POI(3),
    SINGLE_HOUSE(4),
    LOC(5),
    STOP(6),
    SUBURB(7);

    private static final EnumEntries<LocationType> entries = EnumEntriesKt.enumEntries(values());
    @NotNull
    public static final Companion Companion = new Companion();
    private final int value;

    LocationType(int value) {
        this.value = value;
    }

    public static final class Companion {
    }

    @NotNull
    public static EnumEntries<LocationType> getEntries() {
        return entries;
    }

    public final int getValue() {
        return this.value;
    }

    @NotNull
    public final app.domain.location.LocationType mapToDomain() {
        switch (this) {
            case STOP:
                return app.domain.location.LocationType.STOP;
            case LOC:
                return app.domain.location.LocationType.LOC;
            case POI:
                return app.domain.location.LocationType.POI;
            case STREET:
                return app.domain.location.LocationType.STREET;
            case SINGLE_HOUSE:
                return app.domain.location.LocationType.SINGLE_HOUSE;
            case CURRENT_LOCATION:
                return app.domain.location.LocationType.CURRENT_LOCATION;
            case SUBURB:
                return app.domain.location.LocationType.SUBURB;
            case UNKNOWN:
                return app.domain.location.LocationType.UNKNOWN;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
