package au.com.calvelix.travel.application.data.api.models

import C9.b_2

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
data class NextThereAlert(
    @field:b_2("header") val header: String? = null,
    @field:b_2("description") val description: String? = null,
    @field:b_2("status") val status: Int = 0,
    @field:b_2("lastUpdated") val lastUpdated: Long = 0,
    @field:b_2("type") val type: String? = null
)
