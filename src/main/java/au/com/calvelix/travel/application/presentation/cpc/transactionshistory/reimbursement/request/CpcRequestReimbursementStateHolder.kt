/*
 * Holds the observable values for the request-reimbursement flow, together with an optional
 * parcelable config that describes the trip being claimed.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request

import android.os.Parcelable
import androidx.annotation.DrawableRes
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.ReimbursementStatus
import app.di8.ObservableValue
import kotlinx.parcelize.Parcelize
import reimbursement.model.CpcReimbursementPersonalDetails as PersonalDetails
import reimbursement.model.CpcReimbursementReason as Reason
import app.result.ResultCode

class CpcRequestReimbursementStateHolder(
    val config: CpcReimbursementConfig?
) {
    /**
     * Every observable starts empty: no reason, fare or icon, a default PersonalDetails, signed
     * out, and UNSUCCESSFUL until updated.
     */
    val modeState = ObservableValue<Reason?>(null)
    val fareState = ObservableValue<String?>(null)
    val iconResState = ObservableValue<Int?>(null)
    val uiState = ObservableValue(PersonalDetails())
    val isSignedInState = ObservableValue(false)
    val statusState = ObservableValue(ResultCode.UNSUCCESSFUL)

    @Parcelize
    data class CpcReimbursementConfig(
        @param:DrawableRes val transportModeResId: Int,
        val date: String,
        val startTime: String?,
        val endTime: String?,
        val fare: String,
        val contentDesc: String,
        val eligible: ReimbursementStatus.Eligible,
        val isLanteRoUserSignedIn: Boolean
    ) : Parcelable
}
