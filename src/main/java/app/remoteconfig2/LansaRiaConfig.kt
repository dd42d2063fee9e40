/*
 * Gson-bound config grouping account closure reasons, service settings and on-demand operator
 * text; any absent key leaves its field null.
 */
package app.remoteconfig2

import com.google.gson.annotations.SerializedName

data class LansaRiaConfig(
    @SerializedName("accountClosureReasons") val accountClosureConfig: List<String>?,
    @SerializedName("services") val services: Services?,
    @SerializedName("onDemandOperatorsDescription") val onDemandOperatorsDescription: OnDemandOperatorsDescription?
)
