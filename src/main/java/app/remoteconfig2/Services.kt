/*
 * Gson-bound wrapper binding the JSON key odtc to one ODTCService.
 */
package app.remoteconfig2

import app.transport.remote.ODTCService
import com.google.gson.annotations.SerializedName

data class Services(
    @SerializedName("odtc") val odtc: ODTCService
)
