/*
 * Services object of the remote config, whose odtc key feeds the ODTC settings.
 */
package app.transport.remote

import com.google.gson.annotations.SerializedName

data class LansaRiaServices(

    @SerializedName("odtc")
    val odtcService: ODTCService
)
