/*
 * Bundles a primary trip with any additional trips for the trip details screen and makes them
 * parcelable by hand. The writer and the private creator must agree on order: the primary trip,
 * then the count, then each additional trip.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

public data class PresentableTripDetails
public constructor(
    public val primaryTrip: Trip,
    public val additionalTrips: List<Trip>,
) : Parcelable {
  // Built once at construction, so allTrips always starts with primaryTrip; for example, primary A
  // with additional [B, C] gives [A, B, C].
  public val allTrips: List<Trip> = listOf(primaryTrip) + additionalTrips

  override public fun describeContents(): Int = 0

  override public fun writeToParcel(out: Parcel, flags: Int): Unit {
    out.writeParcelable(primaryTrip, flags)
    // The count tells createFromParcel how many trips to read back before the list ends.
    out.writeInt(additionalTrips.size)
    additionalTrips.forEach {
      out.writeParcelable(it, flags)
    }
  }

  private object PresentableTripDetailsCreator : Parcelable.Creator<PresentableTripDetails> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): PresentableTripDetails = PresentableTripDetails(
      primaryTrip = parcel.readParcelable(PresentableTripDetails::class.java.classLoader)!!,
      // Elements are added as read, without a null check.
      additionalTrips = List(size = parcel.readInt()) {
        parcel.readParcelable<Trip>(PresentableTripDetails::class.java.classLoader)
      } as List<Trip>,
    )

    override fun newArray(size: Int): Array<PresentableTripDetails?> = arrayOfNulls(size = size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<PresentableTripDetails> = PresentableTripDetailsCreator
  }
}
