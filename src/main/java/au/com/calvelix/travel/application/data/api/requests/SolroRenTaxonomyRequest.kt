package au.com.calvelix.travel.application.data.api.requests

import serialization.SerializedName

class SolroRenTaxonomyRequest @JvmOverloads constructor(
    @SerializedName("Type")
    val type: String? = "Issue",
    @SerializedName("Mode")
    val mode: String
)
