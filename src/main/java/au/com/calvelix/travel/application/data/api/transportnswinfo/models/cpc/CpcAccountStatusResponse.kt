package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import com.google.gson.annotations.SerializedName

/**
 * Data model class for the CPC account status.
 */
data class CpcAccountStatusResponse(
    @SerializedName("AccountStatus") val accountStatus: String,
    @SerializedName("AccountStatusChangeDtm") val accountStatusChangeDtm: String?,
    @SerializedName("AccountStatusChangeReason") val accountStatusChangeReason: String?,
    @SerializedName("BalanceDue") val balanceDue: Int,
)
