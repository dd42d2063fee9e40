/*
 * Bundles a pickup and a drop-off Resolved location with a tpaId and an int mode so that the group
 * can travel in a Parcel. Both locations are written by calling Resolved.writeToParcel directly
 * and are read back through Resolved.CREATOR, so no class name or null marker sits between them.
 * The two halves must therefore stay in the same order on both sides. Equality and hashing cover
 * all four fields, and toString yields URI-encoded JSON rather than a readable dump.
 */
package au.com.lansaria.ondemand.ui.lanveno.dto

import com.google.gson.Gson as JsonSerializer

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class SelectedJourneyLocationsDTO(
    val tpaId: String,
    val pickUpLocation: LocationInfoDTO.Resolved,
    val dropOffLocation: LocationInfoDTO.Resolved,
    val mode: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectedJourneyLocationsDTO> {
            override fun createFromParcel(parcel: Parcel): SelectedJourneyLocationsDTO {
                return SelectedJourneyLocationsDTO(
                    parcel.readString()!!,
                    LocationInfoDTO.Resolved.CREATOR.createFromParcel(parcel),
                    LocationInfoDTO.Resolved.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<SelectedJourneyLocationsDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        // Gson, through the New Relic wrapper, serialises the fields, and Uri.encode then
        // percent-escapes the JSON, so output starting {"tpaId":"A" becomes
        // %7B%22tpaId%22%3A%22A%22.
        return GsonInstrumentation.toJson(
            JsonSerializer(), this
        ).let { Uri.encode(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedJourneyLocationsDTO) return false

        if (tpaId != other.tpaId) return false
        if (pickUpLocation != other.pickUpLocation) return false
        if (dropOffLocation != other.dropOffLocation) return false
        if (mode != other.mode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tpaId.hashCode()
        result = 31 * result + pickUpLocation.hashCode()
        result = 31 * result + dropOffLocation.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tpaId)
        pickUpLocation.writeToParcel(out, flags)
        dropOffLocation.writeToParcel(out, flags)
        out.writeInt(mode)
    }

    override fun describeContents(): Int {
        return 0
    }
}
