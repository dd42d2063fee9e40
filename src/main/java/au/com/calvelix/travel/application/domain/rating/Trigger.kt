/*
 * Stores a rating trigger with its criteria, timestamp and mutable enabled flag. It parcels them
 * as the enum name, the criteria list, the time, and enabled as 0 or 1, and reads them back in
 * that order.
 */
package au.com.calvelix.travel.application.domain.rating

import parceling.ParcelListWriter
import parcelhelper.ParcelListReader
import android.os.Parcel
import android.os.Parcelable
import app.rating.TriggerType

class Trigger(
    val id: TriggerType,
    val criteria: List<TriggerCriteria>,
    val timeMillis: Long,
    var enabled: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id.name)
        // The reader takes an Int count right after the id, so the count must come before the
        // criteria, which are written inline.
        val iterator = ParcelListWriter.beginList(criteria, this)
        while (iterator.hasNext()) {
            iterator.next().writeToParcel(this, flags)
        }
        writeLong(timeMillis)
        writeInt(if (enabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Trigger> {
        override fun createFromParcel(parcel: Parcel): Trigger {
            val id = TriggerType.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            val criteria = ArrayList<TriggerCriteria>(size)
            var i = 0
            // The loop ends only when the index returned by readNext equals size.
            while (i != size) {
                i = ParcelListReader.readNext(TriggerCriteria.CREATOR, parcel, criteria, i, 1)
            }
            return Trigger(
                id,
                criteria,
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Trigger?> = arrayOfNulls(size)
    }
}
