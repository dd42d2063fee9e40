/*
 * Holds one leg of a notification subscription and moves it through an Android Parcel: optional
 * product and icon ids, a transport mode, and origin and destination stops. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. equals and hashCode both use all five
 * fields, so equal legs hash alike.
 */
package au.com.calvelix.travel.application.domain.notification.model

import parcelutil.ParcelIntegerWriter
import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails

class NotificationSubscriptionLeg(
    val productId: Int?,
    val iconId: Int?,
    val transportMode: TransportMode,
    val origin: NotificationSubscriptionDetails.Stop,
    val destination: NotificationSubscriptionDetails.Stop,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A leading 0 marks a missing value, a leading 1 a present one
        if (productId == null) writeInt(0) else ParcelIntegerWriter.write(this, 1, productId)
        // Uses the same 0/1 flag scheme as productId, and the reader expects the icon id right
        // after the product id.
        if (iconId == null) writeInt(0) else ParcelIntegerWriter.write(this, 1, iconId)
        writeParcelable(transportMode, flags)
        // The stops are written inline without class info, origin first, so the reader calls
        // Stop.CREATOR directly in the same order.
        origin.writeToParcel(this, flags)
        destination.writeToParcel(this, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationSubscriptionLeg) return false

        if (productId != other.productId) return false
        if (iconId != other.iconId) return false
        return transportMode == other.transportMode && origin == other.origin && destination == other.destination
    }

    /**
     * Fields are combined with multiplier 31 and nulls count as 0: a null productId and an iconId
     * of 5 give 31 * 0 + 5 = 5 before the mode and stops are folded in.
     */
    override fun hashCode(): Int {
        var result = productId?.hashCode() ?: 0
        result = 31 * result + (iconId?.hashCode() ?: 0)
        result = 31 * result + transportMode.hashCode()
        result = 31 * result + origin.hashCode()
        result = 31 * result + destination.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationSubscriptionLeg(productId=$productId, iconId=$iconId, transportMode=$transportMode, origin=$origin, destination=$destination)"
    }

    companion object CREATOR : Parcelable.Creator<NotificationSubscriptionLeg> {
        /**
         * Kotlin evaluates arguments left to right, which keeps the reads in write order; a
         * missing transport mode fails the !! check.
         */
        override fun createFromParcel(parcel: Parcel) = NotificationSubscriptionLeg(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readParcelable<TransportMode>(NotificationSubscriptionLeg::class.java.classLoader)!!,
            NotificationSubscriptionDetails.Stop.CREATOR.createFromParcel(parcel),
            NotificationSubscriptionDetails.Stop.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<NotificationSubscriptionLeg?> = arrayOfNulls(size)
    }
}
