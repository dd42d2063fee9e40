package au.com.calvelix.travel.application.data.api.transportnswinfo.models

import C9.b_2

data class TripPlannerSearchRequest @JvmOverloads constructor(
    @field:b_2("from") val from: String,
    @field:b_2("fromLat") val fromLat: Double,
    @field:b_2("fromLng") val fromLng: Double,
    @field:b_2("fromName") val fromName: String?,
    @field:b_2("to") val to: String,
    @field:b_2("toLat") val toLat: Double,
    @field:b_2("toLng") val toLng: Double,
    @field:b_2("toName") val toName: String?,
    @field:b_2("dateTime") val dateTime: String,
    @field:b_2("preferences") val preferences: Preferences,
    @field:b_2("filters") val filters: Filters,
    @field:b_2("leaving") val leaving: Boolean = true,
    @field:b_2("excludedModes") val excludedModes: List<Int>? = null,
    @field:b_2("source") val source: String

) {
    /**
     * Omitted tripPreference and walkSpeed become 0; omitted cycleSpeed becomes 16.
     */
    data class Preferences @JvmOverloads constructor(
        @field:b_2("gettingFromMode") val gettingFromMode: Int,
        @field:b_2("gettingToMode") val gettingToMode: Int,
        @field:b_2("gettingFromValue") val gettingFromValue: Int,
        @field:b_2("gettingToValue") val gettingToValue: Int,
        @field:b_2("tripPreference") val tripPreference: Int = 0,
        @field:b_2("walkSpeed") val walkSpeed: Int = 0,
        @field:b_2("cycleSpeed") val cycleSpeed: Int = 16,
    )

    /**
     * No defaults here, so every filter must be passed.
     */
    data class Filters @JvmOverloads constructor(
        @field:b_2("onlyAccessible") val onlyAccessible: Boolean,
        @field:b_2("onlyOpal") val onlyOpal: Boolean,
        @field:b_2("includedJourneys") val includedJourneys: List<String>,
    )
}
