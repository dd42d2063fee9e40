/*
 * Carries the submission ID and date shown on the more-info page, and is parcelable so it can
 * travel in the launching intent's STATE extra.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class CpcReimbursementMoreInfoState(
    val submissionId: String? = null,
    val submissionDate: DateTime? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written in this order, and createFromParcel reads them in the same order.
     * Changing one side alone misreads the parcel.
     */
    override fun writeToParcel(out: Parcel, seq: Int) {
        out.writeString(submissionId)
        out.writeSerializable(submissionDate)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CpcReimbursementMoreInfoState> = CpcReimbursementMoreInfoStateCreator()
    }

    class CpcReimbursementMoreInfoStateCreator : Parcelable.Creator<CpcReimbursementMoreInfoState> {
        override fun createFromParcel(parcel: Parcel): CpcReimbursementMoreInfoState {

            return CpcReimbursementMoreInfoState(
                submissionId = parcel.readString(),
                submissionDate = parcel.readSerializable() as DateTime?
            )
        }

        override fun newArray(size: Int): Array<CpcReimbursementMoreInfoState?> {
            return arrayOfNulls(size)
        }
    }
}
