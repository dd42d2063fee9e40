/*
 * Carries the options a stop search is opened with and flattens them into a Parcel so they can
 * travel between Android components. writeToParcel and CREATOR.createFromParcel must read and
 * write the same fields in the same order, since a Parcel has no field names.
 */
package au.com.calvelix.travel.application.presentation.stopsearch

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import screentype.ScreenType
import app.cyrarix.AppFeature

data class StopSearchState(
    val screenType: ScreenType = ScreenType.FROM,
    val transportModes: Set<TransportMode> = emptySet(),
    val otherStop: GalreTorStop? = null,
    val feature: AppFeature = AppFeature.DEPARTURE_BOARD,
    val shouldFilterForGlobalId: Boolean = false,
    val shouldForceHideSavedStops: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The order is screen type name, mode count, each mode, a null flag with the stop's
        // fields, feature name, then two 0/1 flags. For two modes and no stop this gives a string,
        // 2, two parcelables, 0, a string, and two ints.
        dest.writeString(screenType.name)
        dest.writeInt(transportModes.count())
        transportModes.forEach { dest.writeParcelable(it, flags) }
        // The 0 or 1 marker tells the reader whether the stop's own fields follow inline.
        if (otherStop == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            otherStop.writeToParcel(dest, flags)
        }
        dest.writeString(feature.name)
        dest.writeInt(if (shouldFilterForGlobalId) 1 else 0)
        dest.writeInt(if (shouldForceHideSavedStops) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<StopSearchState> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): StopSearchState {
            // Enums are restored by name, so a name that no longer matches a constant throws
            // IllegalArgumentException. A null string fails at the !! instead.
            val screenType = ScreenType.valueOf(parcel.readString()!!)
            val transportModesCount = parcel.readInt()
            // A LinkedHashSet keeps the modes in the order they were written.
            val transportModes = LinkedHashSet<TransportMode?>(transportModesCount)
            repeat(transportModesCount) {
                transportModes.add(parcel.readParcelable<TransportMode>(StopSearchState::class.java.classLoader))
            }
            val otherStop = if (parcel.readInt() == 0) {
                null
            } else {
                GalreTorStop.CREATOR.createFromParcel(parcel)
            }
            val feature = AppFeature.valueOf(parcel.readString()!!)
            // Any non-zero int reads back as true, which matches the 1/0 written above.
            val shouldFilterForGlobalId = parcel.readInt() != 0
            val shouldForceHideSavedStops = parcel.readInt() != 0
            return StopSearchState(
                screenType,
                transportModes as Set<TransportMode>,
                otherStop,
                feature,
                shouldFilterForGlobalId,
                shouldForceHideSavedStops,
            )
        }

        override fun newArray(size: Int): Array<StopSearchState?> = arrayOfNulls(size)
    }
}
