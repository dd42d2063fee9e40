/*
 * Root of the remote configuration JSON, holding only the services object.
 */
package app.transport.remote

import com.google.gson.annotations.SerializedName

data class LansaRiaRemoteConfig(

    @SerializedName("services")
    val services: LansaRiaServices
)
