/*
 * Bundles the public-transport and other-transport option states into one Parcelable value.
 * writeToParcel writes the two child states back to back, and CREATOR reads them in the same order
 * from the same parcel, so the order of the two calls must match on both sides. DEFAULT combines
 * each child's default state.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.other.TripPlannerOtherTransportOptionsState
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.publictransport.TripPlannerPublicTransportOptionsState

data class TripPlannerOptionsState(
	val publicTransportOptionsState: TripPlannerPublicTransportOptionsState,
	val otherTransportOptionsState: TripPlannerOtherTransportOptionsState
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Both children get 0 as flags, whatever flags were passed in.
		publicTransportOptionsState.writeToParcel(parcel, 0)
		otherTransportOptionsState.writeToParcel(parcel, 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val DEFAULT =
			TripPlannerOptionsState(
				TripPlannerPublicTransportOptionsState.DEFAULT_STATE,
				TripPlannerOtherTransportOptionsState.DEFAULT
			)

		@JvmField
		val CREATOR = object : Parcelable.Creator<TripPlannerOptionsState> {
			override fun createFromParcel(parcel: Parcel) = TripPlannerOptionsState(
				TripPlannerPublicTransportOptionsState.CREATOR.createFromParcel(parcel),
				TripPlannerOtherTransportOptionsState.CREATOR.createFromParcel(parcel)
			)

			override fun newArray(size: Int): Array<TripPlannerOptionsState?> {
				return Array(size) { null }
			}
		}
	}

}
