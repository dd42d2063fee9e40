/*
 * Holds one disruption alert (title, description, status, modification time and alert type) so it
 * can be passed between Android components as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR uses that constructor to
 * rebuild instances.
 */
package au.com.calvelix.travel.application.domain.models.notification

import alerts.DisruptionAlertType
import android.os.Parcel
import android.os.Parcelable

data class DisruptionNotification(
	val title: String,
	val description: String,
	val status: Int,
	val lastModified: Long,
	val type: DisruptionAlertType,
) : Parcelable {

	/**
	 * Reads must stay in the same order as writeToParcel. valueOf throws IllegalArgumentException
	 * if the stored name no longer matches a DisruptionAlertType constant.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readInt(),
		parcel.readLong(),
		DisruptionAlertType.valueOf(parcel.readString()!!)
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(description)
		parcel.writeInt(status)
		parcel.writeLong(lastModified)
		// The enum travels as its name, so renaming a constant breaks parcels already written with
		// the old name.
		parcel.writeString(type.name)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DisruptionNotification) return false

		if (title != other.title) return false
		if (description != other.description) return false
		if (status != other.status) return false
		if (lastModified != other.lastModified) return false
		return type == other.type
	}

	companion object CREATOR : Parcelable.Creator<DisruptionNotification> {
		override fun createFromParcel(parcel: Parcel): DisruptionNotification {
			return DisruptionNotification(parcel)
		}

		override fun newArray(size: Int): Array<DisruptionNotification?> {
			return arrayOfNulls(size)
		}
	}
}
