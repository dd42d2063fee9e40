/*
 * Lists the kinds of saved location, each with a fixed integer code, and converts each one to the
 * domain layer's location type of the same name. The codes run 0 to 7 in declaration order, so
 * they match the ordinals for now. getValue returns the stored code, not the ordinal. mapToDomain
 * works by constant alone, so the code plays no part in the conversion.
 */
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
    /**
     * Set once by each constant's constructor and kept apart from the ordinal, so moving a
     * constant within the list would not change its code.
     */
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

    /**
     * Converts by name: for example, SUBURB, whose code is 7, yields the domain SUBURB. Every
     * constant has its own case here.
     */
    @NotNull
    public final au.com.calvelix.travel.application.domain.tripplanner.models.LocationType mapToDomain() {
        switch (this) {
            case STOP:
                return au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.STOP;
            case LOC:
                return au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.LOC;
            case POI:
                return au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.POI;
            case STREET:
                return au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.STREET;
            case SINGLE_HOUSE:
                return au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.SINGLE_HOUSE;
            case CURRENT_LOCATION:
                return au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.CURRENT_LOCATION;
            case SUBURB:
                return au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.SUBURB;
            case UNKNOWN:
                return au.com.calvelix.travel.application.domain.tripplanner.models.LocationType.UNKNOWN;
            // Not reached while every constant has a case. A constant added without one would
            // throw here at run time.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
