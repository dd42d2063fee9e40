/*
 * Runs AccountStatusTask.call over a CpcRepository made with java.lang.reflect.Proxy, so each test
 * sets what getCpcAccountStatus returns. call returns a value with get and isPresent. A status is
 * passed on, null becomes an empty result, and a CLOSED status with no change reason throws
 * RepositoryException.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import app.error.RepositoryException
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.models.CardIssuer
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import status.CpcAccountStatusChangeReason
import status.CpcAccountStatusCode

class AccountStatusTaskTest {

    /**
     * Only getCpcAccountStatus answers, and its arguments are ignored. Any other repository method
     * throws UnsupportedOperationException naming that method.
     */
    private fun repositoryAnswering(status: CpcAccountStatus?) = Proxy.newProxyInstance(
        CpcRepository::class.java.classLoader, arrayOf(CpcRepository::class.java)
    ) { _, method, _ ->
        if (method.name == "getCpcAccountStatus") status else throw UnsupportedOperationException(method.name)
    } as CpcRepository

    /**
     * Only the status code and the change reason vary between tests; the other constructor
     * arguments stay fixed.
     */
    private fun status(code: CpcAccountStatusCode, reason: CpcAccountStatusChangeReason?) =
        CpcAccountStatus(code, null, reason, 0, null, CardIssuer.VISA, "1234")

    @Test
    fun theRepositoryStatusIsPassedOn() {
        val active = status(CpcAccountStatusCode.ACTIVE, null)

        assertEquals(active, AccountStatusTask(repositoryAnswering(active)).call().get())
        // A null status from the repository becomes an empty result instead of an exception.
        assertFalse(AccountStatusTask(repositoryAnswering(null)).call().isPresent)
    }

    @Test(expected = RepositoryException::class)
    fun aClosedAccountWithoutAReasonFails() {
        AccountStatusTask(repositoryAnswering(status(CpcAccountStatusCode.CLOSED, null))).call()
    }

    @Test
    fun aClosedAccountWithAReasonIsPassedOn() {
        // Any reason will do, so the first enum constant is taken, and a non-null reason is enough
        // for a closed account to be passed on.
        val closed = status(CpcAccountStatusCode.CLOSED, CpcAccountStatusChangeReason.values().first())

        assertEquals(closed, AccountStatusTask(repositoryAnswering(closed)).call().get())
    }
}
