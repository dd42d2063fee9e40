/*
 * Wraps a list of GalreTorInfo services and an optional connected-stops flag, and derives the
 * distinct lines those services run on. lines is computed once at construction from services, so
 * every copy with new services recomputes it. filterServicesByLines narrows services to a chosen
 * set of lines. withServices merges a further batch without repeating ids. LineInfo is the
 * parcelable key used both for the derived lines and for the filter.
 */
package au.com.calvelix.travel.application.domain.galretor.info

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.domain.models.TransportMode
import app.landedor.GalreTorInfo

@StabilityInferred(parameters = 0)
data class GalreTorInfoResults(
    val isConnectedStops: Boolean? = null,
    val services: List<GalreTorInfo> = emptyList()
) {

    // Distinct lines of the services that have both a transport mode and a line name
    val lines: Set<LineInfo> = services.mapNotNull { r ->
        LineInfo(
            transportMode = r.transportMode ?: return@mapNotNull null,
            lineName = r.lineName ?: return@mapNotNull null
        )
    }.toSet()

    fun filterServicesByLines(lines: Set<LineInfo>) =
        if (lines.isEmpty()) services
        else services.filter { s -> lines.any { it.transportMode == s.transportMode && it.lineName == s.lineName } }

    /**
     * lines builds every LineInfo with null lineDesc and colour. Data class equality compares all
     * four fields, so set deduplication there is effectively by mode and name.
     */
    @StabilityInferred(parameters = 1)
    data class LineInfo(
        val transportMode: TransportMode,
        val lineName: String,
        val lineDesc: String? = null,
        val colour: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The write order must match LineInfoCreator: mode, name, description, colour.
            out.writeParcelable(transportMode, flags)
            out.writeString(lineName)
            out.writeString(lineDesc)
            out.writeString(colour)
        }

        class LineInfoCreator : Parcelable.Creator<LineInfo> {
            /**
             * transportMode and lineName are asserted non-null on read, while lineDesc and colour
             * may come back null.
             */
            override fun createFromParcel(parcel: Parcel) = LineInfo(
                parcel.readParcelable<TransportMode>(LineInfo::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<LineInfo>(size)
        }

        companion object {
            @JvmField
            val CREATOR = LineInfoCreator()
        }
    }

    companion object {
        /**
         * The current results with the given services appended; services whose id is already
         * listed are not added twice.
         */
        fun withServices(results: GalreTorInfoResults, services: List<*>): GalreTorInfoResults {
            // Example: with existing ids a and b and incoming a and c, only c is appended.
            // Duplicates inside the incoming list itself are kept, because knownIds comes only
            // from the current results.
            val knownIds = results.services.map { it.id }.toSet()
            // filterIsInstance drops any element of the untyped list that is not a GalreTorInfo,
            // including nulls.
            val added = services.filterIsInstance<GalreTorInfo>().filterNot { it.id in knownIds }
            // copy keeps isConnectedStops and rebuilds lines from the merged list.
            return results.copy(services = results.services + added)
        }
    }
}
