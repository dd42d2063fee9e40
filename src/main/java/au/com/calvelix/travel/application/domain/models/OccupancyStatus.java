package au.com.calvelix.travel.application.domain.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only String constants, so values outside this set can still be assigned. The deprecation
 * makes the compiler warn on every use.
 */
@Deprecated
@SuppressWarnings("JavadocDeclaration")
@Retention(RetentionPolicy.SOURCE)
public @interface OccupancyStatus {
    /**
     * The default state when data isn't available.
     */
    String UNKNOWN = "UNKNOWN";

    /**
     * The vehicle is considered empty.
     */
    String EMPTY = "EMPTY";

    /**
     * The vehicle has a lot of seats available for passengers.
     */
    String MANY_SEATS = "MANY_SEATS";

    /**
     * The vehicle has a few seats available for passengers.
     */
    String FEW_SEATS = "FEW_SEATS";

    /**
     * The vehicle has standing room only.
     */
    String STANDING_ONLY = "STANDING_ONLY";

    /**
     * The vehicle is considered full and there is limited standing room available.
     */
    String CRUSHED_STANDING = "CRUSHED_STANDING";

    /**
     * The vehicle is considered to be at capacity with no further standing room.
     */
    String FULL = "FULL";

    /**
     * The vehicle is not accepting additional passengers.
     */
    String NOT_ACCEPTING_PASSENGERS = "NOT_ACCEPTING_PASSENGERS";
}
