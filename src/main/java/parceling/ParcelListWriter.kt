package parceling

import android.os.Parcel

object ParcelListWriter {
    /**
     * Writes the list size to [out] and returns an iterator over the elements, which the caller
     * writes one by one. A reader reads the size first, then that many elements.
     */
    @JvmStatic
    fun <T> beginList(list: Collection<T>, out: Parcel): Iterator<T> {
        out.writeInt(list.size)
        return list.iterator()
    }
}
