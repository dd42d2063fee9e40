/*
 * Wraps a list of OnDemandServiceAreaDTO so that the whole set can pass through a Parcel and can
 * be compared and hashed as one value. writeToParcel writes the list through ParcelListWriter,
 * with each area written by its own writeToParcel. createFromParcel reads an int count and builds
 * that many areas through OnDemandServiceAreaDTO.CREATOR. Equality and hashCode defer entirely to
 * the list.
 */
package au.com.lansaria.ondemand.ui.lanveno.servicearea.dto

import com.google.gson.Gson as JsonSerializer

import parceling.ParcelListWriter

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Stable

import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Stable
@Instrumented
class OnDemandServiceAreasDTO(
    val serviceAreas: List<OnDemandServiceAreaDTO>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnDemandServiceAreasDTO> = object : Parcelable.Creator<OnDemandServiceAreasDTO> {
            override fun createFromParcel(parcel: Parcel): OnDemandServiceAreasDTO {
                // A count of 0 yields an empty serviceAreas list, and nothing further is read.
                return OnDemandServiceAreasDTO(
                    (0 until parcel.readInt()).map {
                        OnDemandServiceAreaDTO.CREATOR.createFromParcel(parcel)
                    },
                )
            }

            override fun newArray(size: Int): Array<OnDemandServiceAreasDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        // Produces URI-encoded JSON of every nested area and hub, so the string grows with the
        // number of areas.
        return GsonInstrumentation.toJson(
            JsonSerializer(), this
        ).let { Uri.encode(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnDemandServiceAreasDTO) return false

        if (serviceAreas != other.serviceAreas) return false

        return true
    }

    override fun hashCode(): Int {
        var result = serviceAreas.hashCode()
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        ParcelListWriter.beginList(serviceAreas, out).forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
