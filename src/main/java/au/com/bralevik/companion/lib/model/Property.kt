/*
 * Holds one key, type and value entry read from JSON by the listed names; only type may be null.
 */
package au.com.bralevik.companion.lib.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Property(
    @SerializedName("key")
    val key: String,
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: String
)
