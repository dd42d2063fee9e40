package parcelutil

import android.os.Parcel

object ParcelIntegerWriter {
    /**
     * Writes a present value as [marker] followed by [value], so a reader checks the marker before
     * reading the value.
     */
    @JvmStatic
    fun write(out: Parcel, marker: Int, value: Int) {
        out.writeInt(marker)
        out.writeInt(value)
    }
}
