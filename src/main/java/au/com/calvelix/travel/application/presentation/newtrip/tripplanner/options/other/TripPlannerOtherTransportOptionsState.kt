/*
 * Holds the set of enabled journey types outside public transport and makes it Parcelable. The set
 * is written as a count followed by one enum name per element, and CREATOR rebuilds it by reading
 * that count and then that many names.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.other

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.tripplanner.models.JourneyType

data class TripPlannerOtherTransportOptionsState(val otherJourneyTypesEnabled: Set<JourneyType>) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(otherJourneyTypesEnabled.size)
		otherJourneyTypesEnabled.forEach {
			parcel.writeString(it.name)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val DEFAULT = TripPlannerOtherTransportOptionsState(setOf(
			JourneyType.WALK, JourneyType.CYCLE, JourneyType.DRIVE
		))

		@JvmField
		val CREATOR = object : Parcelable.Creator<TripPlannerOtherTransportOptionsState> {
			override fun createFromParcel(parcel: Parcel): TripPlannerOtherTransportOptionsState {
				val otherJourneyTypes = mutableSetOf<JourneyType>()
				for (i in 0 until parcel.readInt()) {
					// A null string throws a NullPointerException, and a name that matches no
					// JourneyType constant makes enumValueOf throw an IllegalArgumentException.
					otherJourneyTypes.add(enumValueOf(parcel.readString()!!))
				}
				return TripPlannerOtherTransportOptionsState(otherJourneyTypes)
			}

			override fun newArray(size: Int): Array<TripPlannerOtherTransportOptionsState?> {
				return Array(size) { null }
			}
		}
	}
}
