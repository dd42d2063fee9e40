/*
 * Pairs a trigger criterion id with an Int value and parcels them as the enum name, then the
 * value.
 */
package au.com.calvelix.travel.application.domain.rating

import android.os.Parcel
import android.os.Parcelable
import app.rating.TriggerCriteriaId

class TriggerCriteria(val id: TriggerCriteriaId, val value: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id.name)
        writeInt(value)
    }

    companion object  CREATOR : Parcelable.Creator<TriggerCriteria> {
        /**
         * valueOf throws IllegalArgumentException when the parcelled name matches no
         * TriggerCriteriaId constant.
         */
        override fun createFromParcel(parcel: Parcel) = TriggerCriteria(
            TriggerCriteriaId.valueOf(parcel.readString()!!),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<TriggerCriteria?> = arrayOfNulls(size)
    }
}
