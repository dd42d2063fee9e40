/*
 * Gson model with one nullable status flag for lost property.
 */
package app.remoteconfig2

import com.google.gson.annotations.SerializedName

data class LostProperty(
    @SerializedName("status")
    val status: Boolean?
)
