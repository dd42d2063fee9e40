/*
 * Gson model carrying one nullable forgot-password URL for LanteRo.
 */
package app.remoteconfig2

import com.google.gson.annotations.SerializedName

data class LanteRo(
    @SerializedName("forgotPasswordUrl")
    val forgotPasswordUrl: String?
)
