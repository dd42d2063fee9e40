/*
 * Holds the public transport options chosen for the trip planner and moves them between components
 * as a Parcelable. writeToParcel and StateCreator.createFromParcel must agree on field order: the
 * mode count and modes, then two booleans as ints, then the fare category name. DEFAULT_STATE is
 * the fallback the options activity uses when no state is supplied.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.publictransport

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import parceling.ParcelListWriter
import app.tripplanner.options.TransportModeLists

/**
 * State representation for public transport options in the trip planner.
 *
 * @property disabledModes                  Public transport modes that are disabled.
 * @property includeNonOpalService          Whether non-Opal services are included.
 * @property isAccessibleOnly               Whether only accessible services are considered.
 * @property fareCategory                   Category used for fare calculations.
 */
data class TripPlannerPublicTransportOptionsState(
    val disabledModes: List<TransportMode>,
    val includeNonOpalService: Boolean,
    val isAccessibleOnly: Boolean,
    val fareCategory: FareCategory
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads an int count before the modes, so the modes written here must be
        // preceded by their size. Each mode is cast to Parcelable, which throws ClassCastException
        // if it is not one.
        ParcelListWriter.beginList(disabledModes, out).forEach {
            out.writeParcelable(it as Parcelable, flags)
        }

        // Example: two disabled modes, includeNonOpalService true, isAccessibleOnly false and
        // ADULT write 2, both modes, 1, 0, then the string ADULT.
        out.writeInt(if (includeNonOpalService) 1 else 0)

        out.writeInt(if (isAccessibleOnly) 1 else 0)

        out.writeString(fareCategory.name)
    }

    class StateCreator : Parcelable.Creator<TripPlannerPublicTransportOptionsState> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TripPlannerPublicTransportOptionsState {
            val modesCount = parcel.readInt()
            val modes = ArrayList<TransportMode?>(modesCount)
            repeat(modesCount) {
                // Modes are read with this class's class loader into a nullable list, which is
                // cast unchecked to List<TransportMode> below.
                modes.add(parcel.readParcelable(TripPlannerPublicTransportOptionsState::class.java.classLoader))
            }

            // Any nonzero int reads as true, matching the 1 and 0 written above.
            val includeNonOpalService = parcel.readInt() != 0

            val isAccessibleOnly = parcel.readInt() != 0

            // A null string throws NullPointerException, and a name with no matching category
            // makes valueOf throw.
            val fareCategory = FareCategory.valueOf(parcel.readString()!!)

            return TripPlannerPublicTransportOptionsState(
                modes as List<TransportMode>,
                includeNonOpalService,
                isAccessibleOnly,
                fareCategory
            )
        }

        override fun newArray(size: Int): Array<TripPlannerPublicTransportOptionsState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TripPlannerPublicTransportOptionsState> =
            StateCreator()

        val DEFAULT_STATE = TripPlannerPublicTransportOptionsState(
            disabledModes = TransportModeLists.busSchoolModes, // default disabled modes
            includeNonOpalService = true,
            isAccessibleOnly = false,
            fareCategory = FareCategory.ADULT
        )
    }
}
