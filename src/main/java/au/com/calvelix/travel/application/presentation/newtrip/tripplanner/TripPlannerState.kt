/*
 * Holds the trip planner form as an immutable, parcelable value: endpoints, travel time, leave or
 * arrive, public transport options, selected tab and feature. By default the origin is the current
 * location and the destination is a placeholder, so a fresh state is not searchable. isSearchable
 * gates searching, and toSearchQuery turns the state into a domain query. writeToParcel and
 * TripPlannerStateCreator must read and write fields in exactly the same order.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner

import android.os.Parcel
import android.os.Parcelable
import app.cyrarix.AppFeature
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.publictransport.TripPlannerPublicTransportOptionsState
import journey.JourneyMode
import java.util.Date

data class TripPlannerState(
        val endpointOrigin: TripPoint = TripPoint(TripPoint.TripPointLocation.CurrentLocation()),
        val endpointDestination: TripPoint = TripPoint(TripPoint.TripPointLocation.Placeholder),
        val travelTime: Date? = null,
        val isLeaving: Boolean = true,
        val publicTransportOptionsState: TripPlannerPublicTransportOptionsState = TripPlannerPublicTransportOptionsState.DEFAULT_STATE,
        val selectedModeTab: JourneyMode = JourneyMode.PUBLIC_TRANSPORT,
        val feature: AppFeature = AppFeature.TRIP_PLANNER
) : Parcelable {

    /**
     * Placeholder to anything gives false, and CurrentLocation to CurrentLocation gives false.
     * CurrentLocation to any other non-placeholder location gives true.
     */
    fun isSearchable(): Boolean =
        !(endpointOrigin.tripPointLocation is TripPoint.TripPointLocation.Placeholder ||
                endpointDestination.tripPointLocation is TripPoint.TripPointLocation.Placeholder ||
                endpointOrigin.tripPointLocation is TripPoint.TripPointLocation.CurrentLocation && endpointDestination.tripPointLocation is TripPoint.TripPointLocation.CurrentLocation)

    /**
     * A null travelTime becomes the moment of the call. includeNonOpalService is inverted, so true
     * gives isOpalServicesOnly false.
     */
    fun toSearchQuery(): TripSearchQuery {
        return TripSearchQuery(
                0L,
                endpointOrigin,
                endpointDestination,
                travelTime = travelTime ?: Date(),
                isLeaving = isLeaving,
                excludedTransportModes = publicTransportOptionsState.disabledModes,
                isOpalServicesOnly = !publicTransportOptionsState.includeNonOpalService,
                isAccessibleServicesOnly = publicTransportOptionsState.isAccessibleOnly
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * isLeaving is stored as 1 or 0, and the enums are stored by name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(endpointOrigin, flags)
        out.writeParcelable(endpointDestination, flags)
        out.writeSerializable(travelTime)
        out.writeInt(if (isLeaving) 1 else 0)
        publicTransportOptionsState.writeToParcel(out, flags)
        out.writeString(selectedModeTab.name)
        out.writeString(feature.name)
    }

    class TripPlannerStateCreator : Parcelable.Creator<TripPlannerState> {
        /**
         * Reads in write order. A null endpoint triggers !!, and an unknown enum name makes
         * valueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(`in`: Parcel): TripPlannerState {
            return TripPlannerState(
                    endpointOrigin = `in`.readParcelable<TripPoint>(TripPoint::class.java.classLoader)!!,
                    endpointDestination = `in`.readParcelable<TripPoint>(TripPoint::class.java.classLoader)!!,
                    travelTime = `in`.readSerializable() as Date?,
                    isLeaving = `in`.readInt() != 0,
                    publicTransportOptionsState = TripPlannerPublicTransportOptionsState.CREATOR.createFromParcel(`in`),
                    selectedModeTab = JourneyMode.valueOf(`in`.readString()!!),
                    feature = AppFeature.valueOf(`in`.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<TripPlannerState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TripPlannerStateCreator()
    }
}
