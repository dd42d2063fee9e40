/*
 * ODTC service settings read by Gson: a polling interval in seconds, login and signup URLs, and
 * the operator list.
 */
package app.transport.remote

import com.google.gson.annotations.SerializedName

data class ODTCService(

    @SerializedName("pollingTimeInSecs")
    val pollingTimeInSecs: Int,

    @SerializedName("loginUrl")
    val loginUrl: String,

    @SerializedName("signupUrl")
    val signupUrl: String,

    @SerializedName("operators")
    val operators: List<OperatorResponse>
)
