/*
 * Tests how AccountResponse maps to a CTP card: which token supplies the card's id, digits and
 * issuer, and how the account status is read. It also covers how lists of accounts split into
 * unverified and active cards. The account helper fills the fields that the cases do not vary with
 * fixed values.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import au.com.calvelix.travel.application.data.api.lantero.model.AccountResponse.CtpToken
import au.com.calvelix.travel.application.domain.models.CardIssuer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import status.CpcAccountStatusCode

class AccountResponseKtTest {

    private fun account(tokens: List<CtpToken>?, status: String? = "ACTIVE", expired: Boolean? = false, tokenId: String? = "lrt-1", verified: Boolean = true) =
        AccountResponse(1, tokenId, 250, status, verified, expired, tokens)

    private val other = CtpToken(11, "1111", "ACTIVE", "VISA", "2222")
    /**
     * Unlike other, matching has the same digits in its second and last values. The first test
     * expects matching to be chosen even though it is listed second.
     */
    private val matching = CtpToken(12, "3333", "SUSPENDED", "MASTERCARD", "3333")

    @Test
    fun theTokenWhoseCardPartialMatchesTheMasterCardIsPreferredElseTheFirst() {
        val card = account(listOf(other, matching)).mapToCtpCard()!!
        assertEquals(12, card.id)
        assertEquals("3333", card.last4Digits)
        assertEquals(CardIssuer.MASTERCARD, card.cardType)
        // The chosen token supplies only the card's details, and every token stays on the card in
        // its original order.
        assertEquals(listOf(11, 12), card.tokens.map { it.id })
        // With no matching token, the first one is taken: id 11, not 13.
        assertEquals(11, account(listOf(other, other.copy(id = 13))).mapToCtpCard()!!.id)
    }

    @Test
    fun expiredWinsOverTheStatusAndNoTokensMeansPending() {
        // The expired flag is set, so the status reads EXPIRED even though the status string is
        // ACTIVE.
        assertEquals(CpcAccountStatusCode.EXPIRED, account(listOf(other), expired = true).mapToCtpCard()!!.cardStatus.accountStatus)
        assertEquals(CpcAccountStatusCode.ACTIVE, account(listOf(other)).mapToCtpCard()!!.cardStatus.accountStatus)
        // No token, so no card, but the account status is still read as PENDING without throwing.
        assertNull(account(emptyList(), status = "UNHEARD_OF").mapToCtpCard())
    }

    @Test
    fun anAccountWithoutATransportTokenIdYieldsNoCardAndListsKeepVerifiedOnesApart() {
        assertNull(account(listOf(other), tokenId = null).mapToCtpCard())
        // The first account is unverified and the second verified. The third is unverified but has
        // no token id, so it yields no card in either list.
        val accounts = listOf(account(listOf(other), verified = false), account(listOf(matching)), account(listOf(other), tokenId = null, verified = false))
        assertEquals(listOf(11), accounts.mapToUnverifiedCtpCards().map { it.id })
        assertEquals(listOf(12), accounts.mapToActiveCtpCards(emptyList()).map { it.id })
    }
}
