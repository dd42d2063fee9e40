/*
 * Checks three pieces of the sign-in code. LanteRoProfileBuilder rebuilds a stored profile with
 * the signed-in username and with the email and phone taken from a pair. Two mappers rethrow
 * failures. ErrorMapper rethrows BalanceException and NotificationException unchanged and wraps
 * anything else in CardLockedException with code 132 and the original message. TokenErrorMapper
 * rethrows ExpiredCardException and wraps anything else in ReceiptException with code 133.
 */
package app.lantero.signin

import app.error.AppException
import app.error.BalanceException
import app.error.CardLockedException
import app.error.ExpiredCardException
import app.error.NotificationException
import app.error.ReceiptException
import au.com.calvelix.travel.application.domain.cpc.registration.CpcLanteRoUserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The connected account's profile after sign-in, and how its load and token failures reach the screens. */
class SignInProfileMappingTest {

    /**
     * Runs block and returns what it threw; a block that returns normally fails the test with an
     * AssertionError.
     */
    private fun thrownBy(block: () -> Unit): Throwable =
        runCatching(block).exceptionOrNull() ?: throw AssertionError("nothing thrown")

    @Test
    fun theProfileTakesTheSignedInUsernameEmailAndPhone() {
        val stored = CpcLanteRoUserProfile("p-1", "a-1", "e-1", true, "Ada", "Lee", "old", "old@example.com", "0400000000")

        // The pair is email first, then phone; every other field is copied from stored as it is.
        val built = LanteRoProfileBuilder.apply("ada.lee", Pair("ada@example.com", "0411111111"), stored)

        assertEquals(
            CpcLanteRoUserProfile("p-1", "a-1", "e-1", true, "Ada", "Lee", "ada.lee", "ada@example.com", "0411111111"),
            built
        )
    }

    @Test
    fun profileLoadFailuresKeepKnownErrorsAndWrapTheRest() {
        val balance = BalanceException(5, "balance")
        val notification = NotificationException("notification")
        // assertSame shows the very instance is rethrown, not a copy or a wrapper.
        assertSame(balance, thrownBy { ErrorMapper().apply(balance) })
        assertSame(notification, thrownBy { ErrorMapper().apply(notification) })

        val wrapped = thrownBy { ErrorMapper().apply(IllegalStateException("offline")) }
        assertEquals(CardLockedException::class.java, wrapped.javaClass)
        assertEquals(132, (wrapped as AppException).code)
        // The wrapper keeps the original message text.
        assertEquals("offline", wrapped.message)
    }

    @Test
    fun tokenFailuresKeepPaymentErrorsAndWrapTheRestUnderTheirOwnCode() {
        val expired = ExpiredCardException(7, "expired")
        assertSame(expired, thrownBy { TokenErrorMapper().apply(expired) })

        val wrapped = thrownBy { TokenErrorMapper().apply(RuntimeException("timeout")) }
        assertEquals(ReceiptException::class.java, wrapped.javaClass)
        assertEquals(133, (wrapped as AppException).code)
    }
}
