/*
 * Describes a service area as three strings, nested lists of doubles, a list of Hub entries and an
 * int id, and moves it through a Parcel. writeToParcel writes the strings, then the three-level
 * polygon list, then each Hub through its own writeToParcel, then areaId. createFromParcel reads
 * these in the same order, taking an int count before every list level. Equality and hashing are
 * structural over all six fields.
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
class OnDemandServiceAreaDTO(
    val tpaId: String,
    val operatorName: String,
    val areaName: String,
    val servicePolygons: List<List<List<Double>>>,
    val hubs: List<Hub>,
    val areaId: Int,
) : Parcelable {

    @Stable
    @Instrumented
    data class Hub(val label: String?, val polygons: List<List<Double>>) : Parcelable {
        override fun toString(): String {
            return GsonInstrumentation.toJson(
                JsonSerializer(), this
            ).let { Uri.encode(it) }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // label may be null; writeString and the reader's readString, which has no !!, carry a
            // null label through intact.
            out.writeString(label)
            // There are two levels here, and each beginList pairs with one readInt count in
            // createFromParcel. For example, polygons [[1.0, 2.0, 3.0]] is read back as count 1,
            // then count 3, then three doubles.
            ParcelListWriter.beginList(polygons, out).forEach { polygon ->
                ParcelListWriter.beginList(polygon as List<*>, out).forEach {
                    // Each element is cast to Number and widened, so a non-numeric element throws
                    // ClassCastException while writing.
                    out.writeDouble((it as Number).toDouble())
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Hub> {
                override fun createFromParcel(parcel: Parcel): Hub {
                    return Hub(
                        parcel.readString(),
                        (0 until parcel.readInt()).map {
                            val polygon = mutableListOf<Double>()
                            (0 until parcel.readInt()).forEach {
                                polygon += parcel.readDouble()
                            }
                            polygon
                        },
                    )
                }

                override fun newArray(size: Int): Array<Hub?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnDemandServiceAreaDTO> {
            override fun createFromParcel(parcel: Parcel): OnDemandServiceAreaDTO {
                // Reads the three strings, and a null throws at the !!. The polygon list then
                // comes back as nested counts and doubles, so [[[1.0, 2.0]]] is read as 1, 1, 2,
                // 1.0, 2.0.
                return OnDemandServiceAreaDTO(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    (0 until parcel.readInt()).map {
                        (0 until parcel.readInt()).map {
                            val polygon = mutableListOf<Double>()
                            (0 until parcel.readInt()).forEach {
                                polygon += parcel.readDouble()
                            }
                            polygon
                        }
                    },
                    (0 until parcel.readInt()).map {
                        // Hubs were written with writeToParcel directly, not with writeParcelable,
                        // so they are read with Hub.CREATOR directly and no class name sits in
                        // between.
                        Hub.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<OnDemandServiceAreaDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return GsonInstrumentation.toJson(
            JsonSerializer(), this
        ).let { Uri.encode(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnDemandServiceAreaDTO) return false

        if (tpaId != other.tpaId) return false
        if (operatorName != other.operatorName) return false
        if (areaName != other.areaName) return false
        if (servicePolygons != other.servicePolygons) return false
        if (hubs != other.hubs) return false
        if (areaId != other.areaId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tpaId.hashCode()
        result = 31 * result + operatorName.hashCode()
        result = 31 * result + areaName.hashCode()
        result = 31 * result + servicePolygons.hashCode()
        result = 31 * result + hubs.hashCode()
        result = 31 * result + areaId.hashCode()
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tpaId)
        out.writeString(operatorName)
        out.writeString(areaName)
        // These three beginList levels must match the three nested readInt loops in CREATOR;
        // adding or removing a level on one side misaligns every later read.
        ParcelListWriter.beginList(servicePolygons, out).forEach { polygon ->
            ParcelListWriter.beginList(polygon as List<*>, out).forEach {
                ParcelListWriter.beginList(it as List<*>, out).forEach {
                    out.writeDouble((it as Number).toDouble())
                }
            }
        }
        ParcelListWriter.beginList(hubs, out).forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(areaId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
