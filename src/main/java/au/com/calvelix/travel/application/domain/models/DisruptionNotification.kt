/*
 * Holds one disruption notice (title, description, status code, last-modified time and disruption
 * type) and lets it pass through an Android Parcel. writeToParcel flattens the fields in a fixed
 * order. The nested creator, exposed through the static CREATOR field, reads them back in that
 * same order to build a new instance. equals and hashCode both cover all five fields, so a copy
 * rebuilt from a parcel compares equal to its source.
 */
package au.com.calvelix.travel.application.domain.models

import android.os.Parcel
import android.os.Parcelable
import enums.DisruptionType

class DisruptionNotification(
        val title: String,
        val description: String,
        val status: Int,
        val lastModified: Long,
        val type: DisruptionType

) : Parcelable {

    /**
     * parceling methods
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order of these writes is the parcel layout, so createFromParcel must read the fields
        // in exactly this sequence.
        out.writeString(title)
        out.writeString(description)
        out.writeInt(status)
        out.writeLong(lastModified)
        // The enum is written as its constant name, and the creator turns that name back into a
        // constant with valueOf.
        out.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class DisruptionNotificationCreator : Parcelable.Creator<DisruptionNotification> {
        override fun createFromParcel(parcel: Parcel): DisruptionNotification {
            return DisruptionNotification(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readLong(),
                    DisruptionType.valueOf(parcel.readString())
            )
        }

        override fun newArray(size: Int): Array<DisruptionNotification?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<DisruptionNotification> = DisruptionNotificationCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisruptionNotification) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (status != other.status) return false
        if (lastModified != other.lastModified) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with multiplier 31, covering the same fields as equals, so instances
        // that are equal also share a hash.
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + status
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisruptionNotification(title=$title, description=$description, status=$status, lastModified=$lastModified, type=$type)"
    }
}
