/*
 * Models a card with its verification flag, status, issuer and parcelable tokens; as a Card, its
 * displayName is always empty and its number is just the last four digits.
 */
package au.com.calvelix.travel.application.domain.models

import android.os.Parcelable
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import kotlinx.parcelize.Parcelize
import status.CpcAccountStatusCode

@Parcelize
data class CtpCard(
    val id: Int,
    val lansaRiaTokenId: String,
    val isVerified: Boolean,
    val last4Digits: String,
    val cardStatus: CpcAccountStatus,
    val cardType: CardIssuer,
    val tokens: List<Token>
) : Card {

    /**
     * Each token has its own status, issuer and weekly completed-journey count.
     */
    @Parcelize
    data class Token(
        val id: Int,
        val last4Digits: String,
        val tokenStatus: CpcAccountStatusCode,
        val tokenType: CardIssuer,
        val weeklyCompletedJourneyCount: Int,
    ) : Parcelable

    override val displayName: String
        get() = ""

    override val number: String
        get() = last4Digits
}
