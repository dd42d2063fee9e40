/*
 * Models a trip endpoint that is either a validated OpalLocation or a user GeoCoordinate, as
 * selected by the isValidatedLocation flag. The accessors enforce that split by throwing a
 * RuntimeException when the other kind is read, and the class round-trips through a Parcel in a
 * fixed field order.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import android.os.Parcel
import android.os.Parcelable
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation

@Deprecated(message = "To be removed", ReplaceWith("TripLocation"))
data class OpalTripPoint(
		val isValidatedLocation : Boolean = false,
		private var uLocation : GeoCoordinate? = null,
		private var oLocation : OpalLocation? = null) : Parcelable {
	
	/**
	 * Sets the flag to true before storing the location, so the opalLocation getter will accept
	 * reads.
	 */
	constructor(opalLocation : OpalLocation) : this(true) {
		this.opalLocation = opalLocation
	}
	
	
	/**
	 * Throws when the point is flagged as validated; both userLocation accessors call it before
	 * touching uLocation.
	 */
	private fun ensureIsValidatedLocation() {
		if (isValidatedLocation) {
			throw RuntimeException("This OpalTripPoint is a OpalLocation, not a user Location")
		}
	}
	
	
	var opalLocation : OpalLocation
		get() {
			if (!isValidatedLocation) {
				throw RuntimeException("This OpalTripPoint is a user Location, not an OpalLocation")
			}
			// Returns a new default OpalLocation when none was stored, so this getter never yields
			// null.
			return oLocation ?: OpalLocation()
		}
		set(value) {
			oLocation = value
		}
	
	var userLocation : GeoCoordinate?
		get() {
			ensureIsValidatedLocation()
			return uLocation
		}
		set(value) {
			ensureIsValidatedLocation()
			uLocation = value
		}
	
	
	
	companion object {
		@JvmField
		val CREATOR : Parcelable.Creator<OpalTripPoint> = object : Parcelable.Creator<OpalTripPoint> {
			// Reads the flag, the user location and the Opal location in the same order that
			// writeToParcel writes them.
			override fun createFromParcel(parcel : Parcel) = OpalTripPoint(
					parcel.readInt() != 0,
					parcel.readParcelable(OpalTripPoint::class.java.classLoader),
					parcel.readParcelable(OpalTripPoint::class.java.classLoader))
			
			override fun newArray(size : Int) = arrayOfNulls<OpalTripPoint>(size)
		}
	}
	
	override fun describeContents() = 0
	
	override fun writeToParcel(out : Parcel, flags : Int) = with(out) {
		// compareTo(false) writes 1 for true and 0 for false.
		writeInt((isValidatedLocation).compareTo(false))
		writeParcelable(uLocation, flags)
		writeParcelable(oLocation, flags)
	}
}
