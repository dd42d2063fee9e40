/*
 * Gson-mapped response holding a nullable success flag, left null when the JSON omits it.
 */
package app.marketing.response

import com.google.gson.annotations.SerializedName

data class OptOutLansaRiaMarketingResponse(

    @SerializedName("success")
    val success: Boolean? = null,
)
