/*
 * Runs FeedbackRepositoryImpl against the server from StandInServerRule. It uses a trip repository
 * that saves and returns nothing, a real FeedbackClient, and AppPreferences on a "feedback-test"
 * file. A fresh repository is built before each test. One test creates a case and reads its status
 * back by the returned guid. The other two send an empty description through createCase and
 * createCaseForMode and expect the server's 400 rejection to surface as a CfsException.
 */
package au.com.calvelix.travel.application.data.managers

import account.store.AppPreferences
import android.content.Context
import app.connectivity.ConnectionStatus
import app.database.TripRepository
import app.di7.AppConfig
import app.error.CfsException
import app.factory.DallaLixInfoApiClient
import app.format.CryptoUtil
import app.navigation.AndroidResourceProvider
import app.opal.api.FeedbackClient
import au.com.calvelix.travel.application.data.api.requests.FeedbackRetrieveCaseRequest
import au.com.calvelix.travel.application.domain.models.Feedback
import com.google.gson.Gson
import java.util.Calendar
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.StandInServerRule

/** Sending feedback as a case and reading its status back, through the app's feedback repository and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedbackRepositoryImplTest {

    @get:Rule
    val server = StandInServerRule()
    private lateinit var repository: FeedbackRepositoryImpl

    /** Saved cases are not needed on these paths. */
    private val noCache = object : TripRepository {
        // Saving does nothing and every lookup misses, so nothing can be served from a local
        // store.
        override fun save(feedback: Feedback) = Unit
        override fun getAll(): List<Feedback> = emptyList()
        override fun getById(id: UUID): Feedback? = null
        override fun delete(id: UUID): Feedback? = null
    }

    @Before
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val appConfig = AppConfig(context)
        repository = FeedbackRepositoryImpl(
            noCache,
            FeedbackClient(ConnectionStatus(context), appConfig),
            AndroidResourceProvider(context),
            AppPreferences(context.getSharedPreferences("feedback-test", Context.MODE_PRIVATE), Gson(), CryptoUtil()),
            DallaLixInfoApiClient(appConfig)
        )
    }

    @Test
    fun aSentCaseGetsANumberAndItsStatusCanBeReadBack() {
        // The trailing nulls are passed as given. The result is nullable, and !! makes a null
        // result fail the test at once.
        val created = repository.createCase(Feedback(type = "Complaint", mode = "Bus", topic = "Did not stop",
            description = "The 333 went past the stop.", occurrenceDate = Calendar.getInstance(), isTimeSet = true), null, null)!!
        // A created case's number carries the "CAS-" prefix.
        assertTrue(created.caseNumber.startsWith("CAS-"))

        // The case is looked up by the guid that createCase returned, asking only for the Status
        // field.
        val case = repository.retrieveCases(listOf(FeedbackRetrieveCaseRequest.RequestCase(created.guid, listOf("Status"))))
            .responseCases.single()
        assertEquals(created.caseNumber, case.caseNumber)
        // A newly created case reports "Received".
        assertEquals("Received", case.status)
    }

    @Test
    fun aCaseWithoutDescriptionIsRejectedWithTheServersMessage() {
        try {
            repository.createCase(Feedback(type = "Complaint", mode = "Opal App", description = ""), null, null)
            // fail throws an AssertionError, which the CfsException catch does not catch, so an
            // accepted case fails the test.
            fail()
        } catch (e: CfsException) {
            // The comparison goes through CfsException's equals, so both the 400 code and the
            // exact server text must match.
            assertEquals(CfsException(400, "Description is required"), e)
        }
    }

    @Test
    fun theTokenCheckedServiceRejectsAnEmptyCaseWithItsOwnMessage() {
        try {
            // The same empty feedback goes through the mode-specific path with a token argument,
            // and is rejected with the same code and text.
            repository.createCaseForMode("token", Feedback(type = "Complaint", mode = "Opal App", description = ""), null, null)
            fail()
        } catch (e: CfsException) {
            assertEquals(CfsException(400, "Description is required"), e)
        }
    }
}
