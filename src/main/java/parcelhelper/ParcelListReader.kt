package parcelhelper

import android.os.Parcel
import android.os.Parcelable

object ParcelListReader {
    /**
     * Reads the next element from [parcel] with [creator], adds it to [list] and returns [index]
     * advanced by [step].
     */
    @JvmStatic
    fun <T> readNext(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return index + step
    }
}
