package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus

import android.os.Parcel
import android.os.Parcelable

/**
 * Base type for the account status shown in transaction history. Only the base parcelling is
 * defined, and the subclasses inherit it unchanged.
 */
open class CpcAccountStatusState : Parcelable {

    object Active : CpcAccountStatusState()
    data class Pending(val title: String, val body: String) : CpcAccountStatusState()
    data class Suspended(
        val title: String,
        val body: String,
        val reactivateButtonText: String?,
        val onSuspendedReactivateAction: () -> Unit
    ) : CpcAccountStatusState()

    data class SuspendedOutstandingAmount(
        val title: String,
        val body: String,
        val outstandingAmountText: String?,
        val outstandingAmountContentDescription: String?,
        val payButtonText: String?,
        val payButtonContentDescription: String?,
        val onSuspendedOutstandingAmountPayButtonAction: () -> Unit
    ) : CpcAccountStatusState()

    data class Expired(val title: String, val body: String) : CpcAccountStatusState()
    data class Closed(val title: String, val body: String) : CpcAccountStatusState()
    data class ReactivationSuccessful(val title: String, val body: String) : CpcAccountStatusState()

    /**
     * Zero means the parcel carries no file descriptors.
     */
    final override fun describeContents() = 0

    // The base state carries no data; only a marker value is written.
    final override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class ParcelCreator : Parcelable.Creator<CpcAccountStatusState> {
        override fun createFromParcel(parcel: Parcel): CpcAccountStatusState {
            // The marker is read so that the parcel position stays in step with writeToParcel. The
            // result is always a base instance, whichever subclass was written.
            parcel.readInt()
            return CpcAccountStatusState()
        }

        override fun newArray(size: Int) = arrayOfNulls<CpcAccountStatusState>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CpcAccountStatusState> = ParcelCreator()
    }
}
