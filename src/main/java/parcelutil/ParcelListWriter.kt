package parcelutil

import android.os.Parcel

object ParcelListWriter {
    /**
     * Writes the size of [list] to [out] and returns an iterator over its items, which the caller
     * writes one by one; a reader reads the size first, then that many items.
     */
    @JvmStatic
    fun <T> write(list: List<T>, out: Parcel): Iterator<T> {
        out.writeInt(list.size)
        return list.iterator()
    }
}
