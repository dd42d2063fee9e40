/*
 * Describes the JSON body of a trip planner search, which Gson serialises using the names in the
 * field-level SerializedName annotations. A request carries both endpoints as an identifier, a
 * latitude and longitude pair and an optional display name, plus a date-time string, routing
 * preferences and result filters. Preferences and Filters are nested value types that exist only
 * to fill those two fields.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models

import com.google.gson.annotations.SerializedName

data class TripPlannerSearchRequest @JvmOverloads constructor(
    @field:SerializedName("from") val from: String,
    @field:SerializedName("fromLat") val fromLat: Double,
    @field:SerializedName("fromLng") val fromLng: Double,
    @field:SerializedName("fromName") val fromName: String?,
    @field:SerializedName("to") val to: String,
    @field:SerializedName("toLat") val toLat: Double,
    @field:SerializedName("toLng") val toLng: Double,
    @field:SerializedName("toName") val toName: String?,
    @field:SerializedName("dateTime") val dateTime: String,
    @field:SerializedName("preferences") val preferences: Preferences,
    @field:SerializedName("filters") val filters: Filters,
    @field:SerializedName("leaving") val leaving: Boolean = true,
    @field:SerializedName("excludedModes") val excludedModes: List<Int>? = null,
    @field:SerializedName("source") val source: String

) {
    /**
     * tripPreference, walkSpeed and cycleSpeed fall back to 0, 0 and 16 when omitted. The four
     * getting-to and getting-from values must always be given.
     */
    data class Preferences @JvmOverloads constructor(
        @field:SerializedName("gettingFromMode") val gettingFromMode: Int,
        @field:SerializedName("gettingToMode") val gettingToMode: Int,
        @field:SerializedName("gettingFromValue") val gettingFromValue: Int,
        @field:SerializedName("gettingToValue") val gettingToValue: Int,
        @field:SerializedName("tripPreference") val tripPreference: Int = 0,
        @field:SerializedName("walkSpeed") val walkSpeed: Int = 0,
        @field:SerializedName("cycleSpeed") val cycleSpeed: Int = 16,
    )

    data class Filters @JvmOverloads constructor(
        @field:SerializedName("onlyAccessible") val onlyAccessible: Boolean,
        @field:SerializedName("onlyOpal") val onlyOpal: Boolean,
        @field:SerializedName("includedJourneys") val includedJourneys: List<String>,
    )
}
