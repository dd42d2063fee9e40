/*
 * Holds a Gson-bound config block whose raw mode codes come from the JSON key supportedModesV2,
 * and turns them into two parallel lists through computed getters. Each getter walks the same list
 * in order, keeps only rail, lr, bus and ferry, and returns null when the list itself is absent.
 */
package app.remoteconfig2

import app.galrinia.response.TransportModeCode
import au.com.calvelix.travel.application.domain.models.TransportMode
import com.google.gson.annotations.SerializedName

data class GalriNia(@SerializedName("supportedModesV2") val supportedModes: List<String>?,
                              @SerializedName("supportedModesDesc") val supportedModesDesc: String?,
                              @SerializedName("shouldShowEntryBanner") val shouldShowEntryBanner: Boolean?) {

    /**
     * Rebuilt as a new list on every read; for ["bus","tram","rail"] it yields [BUS, TRAIN],
     * skipping the unknown "tram".
     */
    val supportedTransportModes: ArrayList<TransportMode>?
        get() {
            return supportedModes?.mapNotNullTo(ArrayList<TransportMode>()) {
                when (it) {
                    "rail" -> TransportMode.TRAIN
                    "lr" -> TransportMode.LIGHT_RAIL
                    "bus" -> TransportMode.BUS
                    "ferry" -> TransportMode.FERRY
                    else -> null
                }
            }
        }

    /**
     * Must recognise the same codes as supportedTransportModes, so the two lists stay aligned.
     */
    val supportedModeValues: ArrayList<String>?
        get() {
            // The same input gives the BUS and RAIL code values, in that order.
            return supportedModes?.mapNotNullTo(ArrayList<String>()) {
                when (it) {
                    "rail" -> TransportModeCode.RAIL.value
                    "lr" -> TransportModeCode.LIGHT_RAIL.value
                    "bus" -> TransportModeCode.BUS.value
                    "ferry" -> TransportModeCode.FERRY.value
                    else -> null
                }
            }
        }
}
