/*
 * Gson-bound config pairing a type filter string with raw mode codes, converted on each call into
 * TransportMode values or TransportModeCode strings.
 */
package app.remoteconfig2

import app.galrinia.response.TransportModeCode
import au.com.calvelix.travel.application.domain.models.TransportMode
import com.google.gson.annotations.SerializedName

data class Sams(@SerializedName("typeFilter") val typeFilter: String?,
                @SerializedName("supportedModes") val supportedModes: List<String>?) {

    /**
     * Maps rail, lr, bus and ferry, drops any other code and keeps input order; a null list gives
     * null, an empty one an empty list.
     */
    fun getSupportedTransportModes(): ArrayList<TransportMode>? {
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
     * Recognises the same four codes as the method above, so both results match in length and
     * order.
     */
    fun getSupportedModeValues(): ArrayList<String>? {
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
