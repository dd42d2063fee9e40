/*
 * Models each account status the screen can show, with the texts it displays and, for the
 * suspended states, the click action behind its button. A state is parcelled by writing its class
 * name and then its texts as a string list. CREATOR's ParcelCreator reads them back in that order
 * and rebuilds the matching subclass. Actions and button texts are not written, so a restored
 * suspended state has no button.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus

import android.os.Parcel
import android.os.Parcelable

/**
 * Left open and instantiable because createFromParcel returns a bare base instance for any class
 * name it does not recognise.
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

    final override fun describeContents() = 0

    // The subclass name and its texts are written. The suspended states' actions cannot be
    // parcelled, so their buttons are left out and they come back without one.
    final override fun writeToParcel(out: Parcel, flags: Int) {
        // Must stay first: createFromParcel reads this name before the list, and the two orders
        // have to match.
        out.writeString(javaClass.name)
        // Active reaches the else branch and writes an empty list. The outstanding-amount state
        // writes four entries, and its last two may be null entries.
        out.writeStringList(when (this) {
            is Pending -> listOf(title, body)
            is Suspended -> listOf(title, body)
            is SuspendedOutstandingAmount -> listOf(title, body, outstandingAmountText, outstandingAmountContentDescription)
            is Expired -> listOf(title, body)
            is Closed -> listOf(title, body)
            is ReactivationSuccessful -> listOf(title, body)
            else -> emptyList()
        })
    }

    class ParcelCreator : Parcelable.Creator<CpcAccountStatusState> {
        override fun createFromParcel(parcel: Parcel): CpcAccountStatusState {
            // Reads what writeToParcel wrote and rebuilds the same subclass with its texts.
            val type = parcel.readString()
            // The !! throws if no list was written. Indices follow the write order, e.g. for
            // SuspendedOutstandingAmount s[2] is the amount text and s[3] its content description.
            val s = parcel.createStringArrayList()!!
            return when (type) {
                Active::class.java.name -> Active
                Pending::class.java.name -> Pending(s[0], s[1])
                // With a null button text the view hides the action button, so the empty action is
                // never reachable.
                Suspended::class.java.name -> Suspended(s[0], s[1], null, {})
                SuspendedOutstandingAmount::class.java.name -> SuspendedOutstandingAmount(s[0], s[1], s[2], s[3], null, null, {})
                Expired::class.java.name -> Expired(s[0], s[1])
                Closed::class.java.name -> Closed(s[0], s[1])
                ReactivationSuccessful::class.java.name -> ReactivationSuccessful(s[0], s[1])
                else -> CpcAccountStatusState()
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<CpcAccountStatusState>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CpcAccountStatusState> = ParcelCreator()
    }
}
