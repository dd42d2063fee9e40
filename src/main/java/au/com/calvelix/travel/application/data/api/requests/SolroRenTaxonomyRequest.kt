/*
 * Gson body of a type and a mode; Java callers may pass only the mode, and type then defaults to
 * "Issue".
 */
package au.com.calvelix.travel.application.data.api.requests

import com.google.gson.annotations.SerializedName

class SolroRenTaxonomyRequest @JvmOverloads constructor(
    @SerializedName("Type")
    val type: String? = "Issue",
    @SerializedName("Mode")
    val mode: String
)
