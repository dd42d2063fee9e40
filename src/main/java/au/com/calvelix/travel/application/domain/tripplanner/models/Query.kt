/*
 * Carries the parameters of a trip search between Android components as a Parcelable. The init
 * block normalises disableModes: a null list becomes [11], and a disabled metro appends 2, so null
 * with the metro disabled yields [11, 2]. Serialisation writes every field in a fixed order, with
 * a 0/1 flag before each nullable value, and the CREATOR must read them back in exactly that
 * order.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

@Deprecated("Legacy")
data class Query(
		val origin : OpalTripPoint,
		val destination : OpalTripPoint,
		val referenceDate : Date?,
		val isReferenceDeparture : Boolean,
		private var disableModes : List<Int>?,
		val includesNonOpalService : Boolean,
		private val isMetroDisabled : Boolean,
		val isAccessibleOnly : Boolean,
		val activeTransportMode : Int?,
		val includedTransportTypeCompat: TransportType? = null
) : Parcelable {
	
	
	
	init {
		// Mode 11 is disabled by default
		if (disableModes == null) {
			this.disableModes = listOf(11)
		}
		if (isMetroDisabled) {
			// Mode 2 is the metro mode
			this.disableModes = (this.disableModes as List<Int>).toMutableList().apply { add(2) }
		}
	}
	
	
	
	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<Query> {
			// Origin and destination are written inline by their own writeToParcel rather than as
			// parcelables, so they are read back through OpalTripPoint.CREATOR directly.
			override fun createFromParcel(parcel : Parcel) : Query = Query(
					origin = OpalTripPoint.CREATOR.createFromParcel(parcel),
					destination = OpalTripPoint.CREATOR.createFromParcel(parcel),
					referenceDate = parcel.readSerializable() as Date?,
					isReferenceDeparture = parcel.readInt() != 0,
					disableModes = if (parcel.readInt() == 0) null else mutableListOf<Int>().also { disableModes ->
						repeat(parcel.readInt()) { disableModes.add(parcel.readInt()) }
					},
					includesNonOpalService = parcel.readInt() != 0,
					isMetroDisabled = parcel.readInt() != 0,
					isAccessibleOnly = parcel.readInt() != 0,
					activeTransportMode = if (parcel.readInt() == 0) null else parcel.readInt(),
					includedTransportTypeCompat = if (parcel.readInt() == 0) null else TransportType.valueOf(parcel.readString()!!)
			)
			

			override fun newArray(size : Int) : Array<Query?> = arrayOfNulls(size)
		}
	}
	
	
	
	override fun describeContents() = 0
	
	override fun writeToParcel(
			out : Parcel,
			flags : Int
	) = with(out) {
		origin.writeToParcel(out, flags)
		destination.writeToParcel(out, flags)
		writeSerializable(referenceDate)
		writeInt(isReferenceDeparture.compareTo(false))
		
		// Write our disableModes
		val disableModes = this@Query.disableModes
		// A flag of 1 is followed by the list size and then each mode in list order.
		if (disableModes == null) writeInt(0)
		else {
			writeInt(1)
			writeInt(disableModes.size)
			disableModes.forEach { writeInt(it) }
		}
		
		writeInt(includesNonOpalService.compareTo(false))
		writeInt(isMetroDisabled.compareTo(false))
		writeInt(isAccessibleOnly.compareTo(false))
		
		// Write our activeTransportMode
		if (activeTransportMode == null) writeInt(0)
		else {
			writeInt(1)
			writeInt(activeTransportMode)
		}
		
		if (includedTransportTypeCompat == null) writeInt(0)
		else {
			writeInt(1)
			// The enum is stored by its constant name and restored with valueOf, so renaming a
			// TransportType constant breaks reading parcels written earlier.
			writeString(includedTransportTypeCompat.name)
		}
	}
}
