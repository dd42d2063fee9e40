/*
 * Models the two kinds of notification inbox entry, broadcast and subscription, as a sealed
 * hierarchy that can travel in an Android Parcel. Each subclass writes its fields in a fixed order
 * in writeToParcel. Its Parcel constructor reads them back in that same order, and its CREATOR
 * companion calls that constructor. The shared getDisplayTitle switches on the concrete subclass
 * and builds the inbox title from lastModified and actualSendCount, taking strings from a
 * ResourceProvider.
 */
package au.com.calvelix.travel.application.domain.models.notification

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import org.joda.time.DateTime
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.models.notification.NotificationStatus
import app.relativetime.formatAgo

/**
 * Being sealed lets the when in getDisplayTitle cover every case without an else, so any new
 * subclass must add its own branch there.
 */
sealed class NotificationInboxItem : Parcelable {

    data class BroadcastNotification(
        val id: Int,
        val title: String,
        val body: String,
        val lastModified: DateTime,
        val type: String,
        val url: String,
        val status: NotificationStatus,
        val actualSendCount: Int,
    ) : NotificationInboxItem(), Parcelable {

        /**
         * A Parcel has no field names, so this constructor must read fields in exactly the order
         * writeToParcel writes them. Each !! throws if a null string comes back.
         */
        internal constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as DateTime,
            parcel.readString()!!,
            parcel.readString()!!,
            NotificationStatus.valueOf(parcel.readString()!!),
            parcel.readInt(),
        )

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeInt(id)
            parcel.writeString(title)
            parcel.writeString(body)
            // lastModified goes through Java serialization as a Joda DateTime and is cast back to
            // DateTime on read.
            parcel.writeSerializable(lastModified)
            parcel.writeString(type)
            parcel.writeString(url)
            // The status is stored by its enum name and restored with valueOf, which throws
            // IllegalArgumentException if the name is not a NotificationStatus constant.
            parcel.writeString(status.name)
            parcel.writeInt(actualSendCount)
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so Android finds the static CREATOR field it needs to
         * rebuild instances from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<BroadcastNotification> {

            override fun createFromParcel(parcel: Parcel): BroadcastNotification {
                return BroadcastNotification(parcel)
            }

            override fun newArray(size: Int): Array<BroadcastNotification?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SubscriptionNotification(
        val id: Int,
        val mode: TransportMode,
        val title: String,
        val body: String,
        val lastModified: DateTime,
        val fromStopName: String,
        val fromStopId: String,
        val toStopName: String,
        val toStopId: String,
        val type: String,
        val url: String,
        val status: NotificationStatus,
        val actualSendCount: Int,
    ) : NotificationInboxItem(), Parcelable {

        /**
         * This follows the same positional rule as the broadcast constructor. mode is read second,
         * using this class's class loader, to match writeParcelable in writeToParcel.
         */
        internal constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readParcelable(SubscriptionNotification::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as DateTime,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            NotificationStatus.valueOf(parcel.readString()!!),
            parcel.readInt(),
        )

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeInt(id)
            // The incoming flags are passed on, so TransportMode writes itself under the same
            // parcel flags.
            parcel.writeParcelable(mode, flags)
            parcel.writeString(title)
            parcel.writeString(body)
            parcel.writeSerializable(lastModified)
            parcel.writeString(fromStopName)
            parcel.writeString(fromStopId)
            parcel.writeString(toStopName)
            parcel.writeString(toStopId)
            parcel.writeString(type)
            parcel.writeString(url)
            parcel.writeString(status.name)
            parcel.writeInt(actualSendCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SubscriptionNotification> {

            override fun createFromParcel(parcel: Parcel): SubscriptionNotification {
                return SubscriptionNotification(parcel)
            }

            override fun newArray(size: Int): Array<SubscriptionNotification?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Notifications sent more than once get the "notify me" prefix before the lowercased time text.
    fun getDisplayTitle(resourcesSurface: ResourceProvider): String {
        // The prefix string is fetched on every call, even when the send count leaves it unused.
        val notifyMe = resourcesSurface.getString(R.string.tns_inbox_notify_me_title)
        return when (this) {
            is BroadcastNotification -> {
                val normalTitle = lastModified.formatAgo(resourcesSurface)
                // For example, with a send count of 3 and a formatAgo text of "Moments Ago", this
                // returns notifyMe followed by "moments ago". A count of 1, 0 or below returns the
                // formatAgo text unchanged. Kotlin's lowercase() uses the invariant locale.
                if (actualSendCount > 1) {
                    val duplicatedTitle = "$notifyMe${normalTitle.lowercase()}"
                    duplicatedTitle
                } else {
                    normalTitle
                }
            }
            is SubscriptionNotification -> {
                // This branch applies the same rule as the broadcast branch, so both kinds of
                // entry title themselves alike.
                val normalTitle = lastModified.formatAgo(resourcesSurface)
                if (actualSendCount > 1) {
                    val duplicatedTitle = "$notifyMe${normalTitle.lowercase()}"
                    duplicatedTitle
                } else {
                    normalTitle
                }
            }
        }
    }
}
