package feedback3

import account.store.AppPreferences
import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.billing.DialogHelper
import app.connectivity.ConnectionStatus
import app.database.TripRepository
import app.di7.AppConfig
import app.factory.DallaLixInfoApiClient
import app.format.CryptoUtil
import app.navigation.AndroidResourceProvider
import app.navigation.FragmentTaskDispatcher
import app.opal.api.FeedbackClient
import au.com.calvelix.travel.application.data.managers.FeedbackRepositoryImpl
import au.com.calvelix.travel.application.domain.models.Feedback
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServerRule

/** The submitted-feedback list refreshes its cases' statuses from the case service (stand-in server). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedbackCaseStatusRefreshTest {

    @get:Rule
    val server = StandInServerRule()

    /** The saved cases, kept in memory. */
    private val saved = LinkedHashMap<UUID, Feedback>()
    private val cache = object : TripRepository {
        // save replaces any entry with the same id, so a refreshed status overwrites the old one
        // in place.
        override fun save(feedback: Feedback) { saved[feedback.id] = feedback }
        // getAll hands out copies, so a status change reaches the map, which the wait loop reads,
        // only through save.
        override fun getAll(): List<Feedback> = saved.values.map { it.copy() }
        override fun getById(id: UUID): Feedback? = saved[id]
        override fun delete(id: UUID): Feedback? = saved.remove(id)
    }

    /**
     * Every view callback does nothing; the asserts inspect the cache and the presenter instead.
     */
    private val noView = object : FeedbackPresenter.FeedbackView {
        override fun setAdapter(adapter: CaseAdapter) = Unit
        override fun hideLoading() = Unit
        override fun showEmptyState() = Unit
        override fun showStatusChanged() = Unit
        override fun showCaseDetail() = Unit
        override fun showOpalServiceDetail() = Unit
        override fun removeCase(feedback: Feedback) = Unit
    }

    @Test
    fun submittedCasesTakeTheStatusTheServiceNowReports() {
        val context = RuntimeEnvironment.getApplication()
        val appConfig = AppConfig(context)
        val repository = FeedbackRepositoryImpl(cache, FeedbackClient(ConnectionStatus(context), appConfig),
            AndroidResourceProvider(context),
            AppPreferences(context.getSharedPreferences("case-status-test", Context.MODE_PRIVATE), Gson(), CryptoUtil()),
            DallaLixInfoApiClient(appConfig))

        val sent = Feedback(type = "Complaint", mode = "Bus", description = "The 333 went past the stop.",
            occurrenceDate = Calendar.getInstance(), isTimeSet = true)
        val created = repository.createCase(sent, null, null)!!
        val known = Feedback(caseGuid = created.guid, caseNumber = created.caseNumber, caseStatus = "Submitted", submittedDate = Date())
        // A guid the server does not know, submitted at the epoch; its status should survive the
        // refresh.
        val unknown = Feedback(caseGuid = "no-such-case", caseNumber = "CAS-1", caseStatus = "In Progress", submittedDate = Date(0))
        // Has neither guid nor submitted date, unlike the two cases above.
        val draft = Feedback(description = "not sent yet")
        listOf(known, unknown, draft).forEach(cache::save)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow adds the fragment synchronously, so it is already attached when the dispatcher
        // is built on it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "cases").commitNow()
        val presenter = FeedbackPresenter(noView, AndroidResourceProvider(context), null,
            DialogHelper(repository, null, null, null, null, null), FragmentTaskDispatcher(fragment) { it.run() }, null, null, null)
        presenter.bind()

        presenter.loadCases()
        val until = System.currentTimeMillis() + 10_000
        // Waits for both the status and the last-updated time, so no assert runs before its update
        // lands, in whichever order they arrive; gives up after 10 s.
        while ((saved.getValue(known.id).caseStatus != "Received" || repository.getLastUpdated().time == 0L) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("Received", saved.getValue(known.id).caseStatus)
        // a case the service reports an error for keeps its status; drafts are not listed
        assertEquals("In Progress", saved.getValue(unknown.id).caseStatus)
        // Lists the known and unknown cases in the order they were saved, without the draft.
        assertEquals(listOf(known.id, unknown.id), presenter.cases.map { it.id })
        // the refresh is recorded, so the next one waits for the 12-hour interval
        assertTrue(repository.getLastUpdated().time > 0)
    }
}
