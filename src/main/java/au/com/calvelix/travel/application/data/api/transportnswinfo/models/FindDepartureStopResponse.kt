/*
 * Gson data shape for one stop-search result: JSON keys map onto the constructor fields, and most
 * fields are nullable, so absent keys leave nulls. The nested Parent type holds the enclosing
 * location's id, name and type.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models

import com.google.gson.annotations.SerializedName

data class FindDepartureStopResponse(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("disassembledName") val disassembledName: String?,
    @field:SerializedName("coord") val coord: List<Double>?,
    @field:SerializedName("type") val type: String?,
    @field:SerializedName("matchQuality") val matchQuality: Int?,
    @field:SerializedName("isBest") val isBest: Boolean?,
    @field:SerializedName("modes") val modes: List<Int>?,
    @field:SerializedName("parent") val parent: Parent?,
    @field:SerializedName("isGlobalId") val isGlobalId: Boolean?,
) {
    /**
     * All three fields are nullable, so callers must handle a parent reported with no id, name or
     * type.
     */
    data class Parent(
        @field:SerializedName("id") val id: String?,
        @field:SerializedName("name") val name: String?,
        @field:SerializedName("type") val type: String?,
    )
}
