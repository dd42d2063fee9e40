/*
 * Parcelable screen configuration that chooses between a registered-card mode and an unregistered
 * mode, which may carry the card's last four digits.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CpcTransactionListConfig(val mode: TransactionListMode) : Parcelable {

    sealed class TransactionListMode : Parcelable {

        @Parcelize
        object Registered : TransactionListMode()

        @Parcelize
        data class Unregistered(val lastFourDigits: String?) : TransactionListMode()
    }
}
