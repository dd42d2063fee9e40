/*
 * Gson model holding one nullable flag for an entry-point badge.
 */
package app.remoteconfig2

import com.google.gson.annotations.SerializedName

data class EntryPointBadge(
    @SerializedName("shouldShowDBBusNewLabel")
    val shouldShowDBBusNewLabel: Boolean?
)
