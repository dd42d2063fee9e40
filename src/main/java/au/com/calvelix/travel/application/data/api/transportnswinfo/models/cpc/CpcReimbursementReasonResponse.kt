/*
 * Maps a reason entry to the domain CpcReimbursementReason, returning null if either the id or the
 * reason text is absent.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc

import com.google.gson.annotations.SerializedName
import reimbursement.model.CpcReimbursementReason as Reason

data class CpcReimbursementReasonResponse(
    @SerializedName("Id")
    val id: Int?,

    @SerializedName("Reason")
    val reason: String?,
) {
    fun mapToDomain(): Reason? = if ((id == null) || (reason == null)) null else Reason(id, reason)
}
