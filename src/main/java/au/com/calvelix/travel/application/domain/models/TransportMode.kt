/*
 * Enumerates each travel mode with its display resources and analytics tag, and makes each
 * constant Parcelable by writing its name and reading it back through valueOf. Constants are
 * grouped by family (train, ferry, bus, light rail, coach, metro), then come the non-vehicle and
 * placeholder modes. Within a family, the variants share one vehicle drawable. Only analyticsTag
 * has no default, so every constant must supply it; omitted string resources fall back to
 * R.string.empty_string and omitted drawables to -1.
 */
package au.com.calvelix.travel.application.domain.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.R

/**
 * An enum that defines the possible valid transport modes that Opal recognises
 *
 * @property descriptionResId Optional string resource that can be used as a human readable description of the mode
 * @property standardIconResId Optional drawable resource for an icon representing this mode
 * @property smallIconResId Optional drawable resource for a small icon representing this mode
 * @property pinResId Optional drawable resource for a map pin
 * @property vehicleResId Optional drawable resource for the vehicle
 * @property accessibilityResId Optional string resource that can be used as accessibility text to describe a vehicle
 * @property analyticsTag String to use as an identifier for analytics
 */
enum class TransportMode(
    @StringRes val descriptionResId: Int = R.string.empty_string,
    @DrawableRes val standardIconResId: Int = -1,
    @DrawableRes val smallIconResId: Int = -1,
    @DrawableRes val pinResId: Int = -1,
    @DrawableRes val vehicleResId: Int = -1,
    @StringRes val accessibilityResId: Int = R.string.empty_string,
    val analyticsTag: String,
) : Parcelable {

    /**
     * Each train constant sets all six resources and shares vehicle_train; the variants differ
     * only in icons, pin and text.
     */
    TRAIN(
        descriptionResId = R.string.train_name,
        standardIconResId = R.drawable.ic_train,
        smallIconResId = R.drawable.ic_train_s,
        pinResId = R.drawable.pin_train,
        vehicleResId = R.drawable.vehicle_train,
        accessibilityResId = R.string.transport_mode_train_accessibility,
        analyticsTag = "train",
    ),
    TRAIN_INTERCITY(
        descriptionResId = R.string.train_intercity_name,
        standardIconResId = R.drawable.ic_intercity,
        smallIconResId = R.drawable.ic_intercity_s,
        pinResId = R.drawable.pin_intercity,
        vehicleResId = R.drawable.vehicle_train,
        accessibilityResId = R.string.transport_mode_intercity_train_accessibility,
        analyticsTag = "train_intercity",
    ),
    TRAIN_REGIONAL(
        descriptionResId = R.string.train_regional_name,
        standardIconResId = R.drawable.ic_regional,
        smallIconResId = R.drawable.ic_regional_s,
        pinResId = R.drawable.pin_regional,
        vehicleResId = R.drawable.vehicle_train,
        accessibilityResId = R.string.transport_mode_regional_train_accessibility,
        analyticsTag = "train_regional",
    ),
    /**
     * The train, ferry, bus, light rail and coach families each have a temporary variant, but
     * metro has none; each temporary variant keeps its family's vehicle drawable.
     */
    TRAIN_TEMPORARY(
        descriptionResId = R.string.train_temporary_name,
        standardIconResId = R.drawable.ic_temporary,
        smallIconResId = R.drawable.ic_temporary_s,
        pinResId = R.drawable.pin_temporary,
        vehicleResId = R.drawable.vehicle_train,
        accessibilityResId = R.string.transport_mode_temporary_train_accessibility,
        analyticsTag = "train_temporary",
    ),

    /**
     * The four ferry constants share vehicle_ferry as their vehicle drawable.
     */
    FERRY(
        descriptionResId = R.string.ferry_name,
        standardIconResId = R.drawable.ic_ferry,
        smallIconResId = R.drawable.ic_ferry_s,
        pinResId = R.drawable.pin_ferry,
        vehicleResId = R.drawable.vehicle_ferry,
        accessibilityResId = R.string.transport_mode_ferry_accessibility,
        analyticsTag = "ferry",
    ),
    /**
     * For every constant, analyticsTag is the constant name in lower case, e.g. FERRY_NEWCASTLE
     * gives ferry_newcastle. A new constant needs its own tag because the field has no default.
     */
    FERRY_NEWCASTLE(
        descriptionResId = R.string.ferry_newcastle_name,
        standardIconResId = R.drawable.ic_newcastle,
        smallIconResId = R.drawable.ic_newcastle_s,
        pinResId = R.drawable.pin_newcastle,
        vehicleResId = R.drawable.vehicle_ferry,
        accessibilityResId = R.string.transport_mode_newcastle_ferry_accessibility,
        analyticsTag = "ferry_newcastle",
    ),
    FERRY_PRIVATE(
        descriptionResId = R.string.ferry_private_name,
        standardIconResId = R.drawable.ic_ferry_private,
        smallIconResId = R.drawable.ic_ferry_private_s,
        pinResId = R.drawable.pin_ferry_private,
        vehicleResId = R.drawable.vehicle_ferry,
        accessibilityResId = R.string.transport_mode_private_ferry_accessibility,
        analyticsTag = "ferry_private",
    ),
    FERRY_TEMPORARY(
        descriptionResId = R.string.ferry_temporary_name,
        standardIconResId = R.drawable.ic_ferry_temporary,
        smallIconResId = R.drawable.ic_ferry_temporary_s,
        pinResId = R.drawable.pin_ferry_temporary,
        vehicleResId = R.drawable.vehicle_ferry,
        accessibilityResId = R.string.transport_mode_temporary_ferry_accessibility,
        analyticsTag = "ferry_temporary",
    ),

    /**
     * Bus constants share vehicle_bus. BUS uses the _normal icon and pin names rather than a bare
     * bus name.
     */
    BUS(
        descriptionResId = R.string.bus_name,
        standardIconResId = R.drawable.ic_bus_normal,
        smallIconResId = R.drawable.ic_bus_normal_s,
        pinResId = R.drawable.pin_bus_normal,
        vehicleResId = R.drawable.vehicle_bus,
        accessibilityResId = R.string.transport_mode_bus_accessibility,
        analyticsTag = "bus",
    ),
    BUS_REGIONAL(
        descriptionResId = R.string.bus_regional_name,
        standardIconResId = R.drawable.ic_bus_regional,
        smallIconResId = R.drawable.ic_bus_regional_s,
        pinResId = R.drawable.pin_bus_regional,
        vehicleResId = R.drawable.vehicle_bus,
        accessibilityResId = R.string.transport_mode_regional_bus_accessibility,
        analyticsTag = "bus_regional",
    ),
    BUS_PRIVATE(
        descriptionResId = R.string.bus_private_name,
        standardIconResId = R.drawable.ic_bus_private,
        smallIconResId = R.drawable.ic_bus_private_s,
        pinResId = R.drawable.pin_bus_private,
        vehicleResId = R.drawable.vehicle_bus,
        accessibilityResId = R.string.transport_mode_private_bus_accessibility,
        analyticsTag = "bus_private",
    ),
    /**
     * School is a variant that only the bus family has.
     */
    BUS_SCHOOL(
        descriptionResId = R.string.bus_school_name,
        standardIconResId = R.drawable.ic_bus_school,
        smallIconResId = R.drawable.ic_bus_school_s,
        pinResId = R.drawable.pin_bus_school,
        vehicleResId = R.drawable.vehicle_bus,
        accessibilityResId = R.string.transport_mode_school_bus_accessibility,
        analyticsTag = "bus_school",
    ),
    BUS_TEMPORARY(
        descriptionResId = R.string.bus_temporary_name,
        standardIconResId = R.drawable.ic_bus_temporary,
        smallIconResId = R.drawable.ic_bus_temporary_s,
        pinResId = R.drawable.pin_bus_temporary,
        vehicleResId = R.drawable.vehicle_bus,
        accessibilityResId = R.string.transport_mode_temporary_bus_accessibility,
        analyticsTag = "bus_temporary",
    ),

    /**
     * Light rail constants share vehicle_light_rail.
     */
    LIGHT_RAIL(
        descriptionResId = R.string.light_rail_name,
        standardIconResId = R.drawable.ic_lightrail,
        smallIconResId = R.drawable.ic_lightrail_s,
        pinResId = R.drawable.pin_light_rail,
        vehicleResId = R.drawable.vehicle_light_rail,
        accessibilityResId = R.string.transport_mode_light_rail_accessibility,
        analyticsTag = "light_rail",
    ),
    LIGHT_RAIL_TEMPORARY(
        descriptionResId = R.string.light_rail_temporary_name,
        standardIconResId = R.drawable.ic_lightrail_temporary,
        smallIconResId = R.drawable.ic_lightrail_temporary_s,
        pinResId = R.drawable.pin_light_rail_temporary,
        vehicleResId = R.drawable.vehicle_light_rail,
        accessibilityResId = R.string.transport_mode_temporary_light_rail_accessibility,
        analyticsTag = "light_rail_temporary",
    ),

    /**
     * Coach constants have their own icons and pins but reuse vehicle_bus for the vehicle
     * drawable, the same as the bus family.
     */
    COACH(
        descriptionResId = R.string.coach_name,
        standardIconResId = R.drawable.ic_coach,
        smallIconResId = R.drawable.ic_coach_s,
        pinResId = R.drawable.pin_coach,
        vehicleResId = R.drawable.vehicle_bus,
        accessibilityResId = R.string.transport_mode_coach_accessibility,
        analyticsTag = "coach",
    ),
    COACH_PRIVATE(
        descriptionResId = R.string.coach_private_name,
        standardIconResId = R.drawable.ic_coach_private,
        smallIconResId = R.drawable.ic_coach_private_s,
        pinResId = R.drawable.pin_coach_private,
        vehicleResId = R.drawable.vehicle_bus,
        accessibilityResId = R.string.transport_mode_private_coach_accessibility,
        analyticsTag = "coach_private",
    ),
    COACH_TEMPORARY(
        descriptionResId = R.string.coach_temporary_name,
        standardIconResId = R.drawable.ic_coach_temporary,
        smallIconResId = R.drawable.ic_coach_temporary_s,
        pinResId = R.drawable.pin_coach_temporary,
        vehicleResId = R.drawable.vehicle_bus,
        accessibilityResId = R.string.transport_mode_temporary_coach_accessibility,
        analyticsTag = "coach_temporary",
    ),

    /**
     * METRO is the only constant using vehicle_metro.
     */
    METRO(
        descriptionResId = R.string.metro_name,
        standardIconResId = R.drawable.ic_metro,
        smallIconResId = R.drawable.ic_metro_s,
        pinResId = R.drawable.pin_metro,
        vehicleResId = R.drawable.vehicle_metro,
        accessibilityResId = R.string.transport_mode_metro_accessibility,
        analyticsTag = "metro",
    ),

    /**
     * WALKING, DRIVE and CYCLE omit vehicleResId, so it stays -1 for them while their other
     * resources are set.
     */
    WALKING(
        descriptionResId = R.string.walking,
        standardIconResId = R.drawable.ic_walking,
        smallIconResId = R.drawable.ic_walking_s,
        pinResId = R.drawable.pin_walking,
        accessibilityResId = R.string.transport_mode_walking_accessibility,
        analyticsTag = "walking",
    ),

    DRIVE(
        descriptionResId = R.string.drive,
        standardIconResId = R.drawable.ic_drive,
        smallIconResId = R.drawable.ic_drive_s,
        pinResId = R.drawable.pin_drive,
        accessibilityResId = R.string.transport_mode_driving_accessibility,
        analyticsTag = "drive",
    ),
    CYCLE(
        descriptionResId = R.string.cycle,
        standardIconResId = R.drawable.ic_cycle,
        smallIconResId = R.drawable.ic_cycle_s,
        pinResId = R.drawable.pin_cycle,
        accessibilityResId = R.string.transport_mode_cycling_accessibility,
        analyticsTag = "cycle",
    ),
    /**
     * ON_DEMAND points its icons at ic_video and uses the same on_demand string for both
     * description and accessibility text; it also has no vehicle drawable.
     */
    ON_DEMAND(
        descriptionResId = R.string.on_demand,
        standardIconResId = R.drawable.ic_video,
        smallIconResId = R.drawable.ic_video_s,
        pinResId = R.drawable.pin_on_demand,
        accessibilityResId = R.string.on_demand,
        analyticsTag = "on_demand",
    ),
    /**
     * PAY_FOR_FARE, TRANSFER and UNKNOWN give only analyticsTag, so both of their text resources
     * are R.string.empty_string and all four of their drawables are -1.
     */
    PAY_FOR_FARE(
        analyticsTag = "pay_for_fare",
    ),
    TRANSFER(
        analyticsTag = "transfer",
    ),
    /**
     * The semicolon ends the constant list, so the members below belong to the enum body.
     */
    UNKNOWN(
        analyticsTag = "unknown",
    );

    /**
     * No file descriptors or other special objects are written, so 0 is returned.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes only the constant's name and ignores flags. Reading it back needs the same name to
     * exist, so renaming a constant breaks parcels written with the old name, while reordering
     * constants does not.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransportMode> = TransportModeCreator()
    }

    /**
     * Pairs with writeToParcel by reading the string written there and mapping it back to the same
     * constant.
     */
    class TransportModeCreator : Parcelable.Creator<TransportMode> {
        /**
         * readString!! throws NullPointerException if the parcel holds null, and valueOf throws
         * IllegalArgumentException for a name that matches no constant, e.g. one written before a
         * rename.
         */
        override fun createFromParcel(parcel: Parcel): TransportMode = valueOf(parcel.readString()!!)

        /**
         * Returns an array of nulls of the requested size for the parcel framework to fill; size 0
         * gives an empty array.
         */
        override fun newArray(size: Int): Array<TransportMode?> = arrayOfNulls(size)
    }
}
