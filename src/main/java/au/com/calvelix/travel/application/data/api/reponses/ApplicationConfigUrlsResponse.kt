/*
 * Holds the configuration URLs read from JSON by Gson; two properties take lowercase JSON keys
 * that differ from their Kotlin names.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

data class ApplicationConfigUrlsResponse(
    val opalServiceGetCardUrl: String,
    val feedbackUrl: String,
    val parkAndRideUrl: String,
    val co2emissionsUrl: String,
    @SerializedName("nswtrainlinkUrl")
    val nswTrainLinkUrl: String,
    @SerializedName("bikelockerUrl")
    val bikeLockerUrl: String,
)
