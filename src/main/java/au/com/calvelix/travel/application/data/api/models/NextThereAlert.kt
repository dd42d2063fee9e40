/*
 * Holds one alert parsed from JSON by Gson, with each field bound to its JSON key through
 * SerializedName.
 */
package au.com.calvelix.travel.application.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves its text field null and its number field
 * zero.
 */
data class NextThereAlert(
    @field:SerializedName("header") val header: String? = null,
    @field:SerializedName("description") val description: String? = null,
    @field:SerializedName("status") val status: Int = 0,
    @field:SerializedName("lastUpdated") val lastUpdated: Long = 0,
    @field:SerializedName("type") val type: String? = null
)
