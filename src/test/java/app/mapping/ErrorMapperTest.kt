/*
 * Checks ErrorMapper.mapError, which turns a throwable into one of the app's exceptions. For a
 * retrofit HttpException it picks by status: 400 is validation, 401 is access denied with the
 * body's error text, 403 is split on that text, 425 is a business error matched on the body's
 * Message, and 500 is a repository error. An IOException is a lost connection unless its cause is
 * an SSLException. Any other throwable is wrapped as unexpected, with its message kept.
 */
package app.mapping

import app.error.AccessForbiddenException
import app.error.BusinessErrorException
import app.error.DataAccessDeniedException
import app.error.LorvaRioAlreadyRegisteredException
import app.error.NoConnectionException
import app.error.NotFoundException
import app.error.NotificationException
import app.error.RepositoryException
import app.error.SmartNotificationException
import app.error.UnexpectedErrorException
import app.error.ValidationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import javax.net.ssl.SSLException

/** How failed calls become the app's exceptions. */
class ErrorMapperTest {

    /**
     * Response.error accepts only codes of 400 or more, which every call here uses; the body
     * defaults to empty.
     */
    private fun http(code: Int, body: String = "") =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun statusCodesPickTheException() {
        assertTrue(ErrorMapper.mapError(http(400)) is ValidationException)
        val denied = ErrorMapper.mapError(http(401, """{"error":"invalid_token"}"""))
        assertTrue(denied is DataAccessDeniedException)
        // The body's error field becomes the exception's message.
        assertEquals("invalid_token", denied.message)
        assertTrue(ErrorMapper.mapError(http(500)) is RepositoryException)
    }

    @Test
    fun aForbiddenCallTellsALinkedAccountFromOtherRefusals() {
        val linked = ErrorMapper.mapError(http(403, """{"error":"already_linked"}"""))
        // Here already_linked yields NotificationException with that text, while other text yields
        // AccessForbiddenException.
        assertTrue(linked is NotificationException)
        assertEquals("already_linked", linked.message)
        assertTrue(ErrorMapper.mapError(http(403, """{"error":"other"}""")) is AccessForbiddenException)
        // Without a readable error the exception is thrown, not returned.
        try {
            ErrorMapper.mapError(http(403))
            throw AssertionError("expected AccessForbiddenException")
        } catch (expected: AccessForbiddenException) {
        }
    }

    @Test
    fun businessErrorsMapByTheirExactMessage() {
        // Business errors read the capitalised Message key, not error.
        assertTrue(ErrorMapper.mapError(http(425, """{"Message":"CARD ALREADY REGISTERED"}""")) is LorvaRioAlreadyRegisteredException)
        val notFound = ErrorMapper.mapError(http(425, """{"Message":"CARD NOT FOUND"}"""))
        assertTrue(notFound is NotFoundException)
        // The mapped not-found exception carries code 35.
        assertEquals(35, notFound.code)
        // Case matters: a message that only differs in case keeps its text for display.
        val other = ErrorMapper.mapError(http(425, """{"Message":"card not found"}"""))
        assertTrue(other is BusinessErrorException)
        assertEquals("card not found", other.message)
        // With an empty body there is no message to match, so the generic business error comes
        // back with a null message.
        val empty = ErrorMapper.mapError(http(425))
        assertTrue(empty is BusinessErrorException)
        assertNull(empty.message)
    }

    @Test
    fun networkFailuresAreToldApartBySslCause() {
        assertTrue(ErrorMapper.mapError(IOException("reset")) is NoConnectionException)
        // The SSL case is found through the cause, not the outer exception's type or message.
        val ssl = ErrorMapper.mapError(IOException("handshake", SSLException("bad certificate")))
        assertTrue(ssl is SmartNotificationException)
        assertEquals(1, ssl.code)
        val unexpected = ErrorMapper.mapError(IllegalStateException("boom"))
        assertTrue(unexpected is UnexpectedErrorException)
        // Unknown throwables keep their own message on the wrapper.
        assertEquals("boom", unexpected.message)
    }
}
