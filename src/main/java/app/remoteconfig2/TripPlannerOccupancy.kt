/*
 * Maps a remote occupancy config through Gson. Every field defaults to null, so absent JSON keys
 * leave it null, and only status is visible outside the class.
 */
package app.remoteconfig2

import com.google.gson.annotations.SerializedName

data class TripPlannerOccupancy(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("low") private val low: Occupancy? = null,
    @SerializedName("medium") private val medium: Occupancy? = null,
    @SerializedName("full") private val full: Occupancy? = null,
    @SerializedName("info") private val info: Info? = null
) {
    /**
     * Colour and description pair, used alike for the low, medium and full levels.
     */
    data class Occupancy(
        @SerializedName("color") private val color: String? = null,
        @SerializedName("description") private val description: String? = null
    )

    data class Info(
        @SerializedName("content") private val content: String? = null,
        @SerializedName("title") private val title: String? = null
    )
}
