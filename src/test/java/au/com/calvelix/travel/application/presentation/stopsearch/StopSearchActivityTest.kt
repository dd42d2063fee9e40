package au.com.calvelix.travel.application.presentation.stopsearch

import android.os.Looper
import android.view.View
import au.com.calvelix.travel.application.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/**
 * The departure board's stop search against the stand-in server: a typed query (as the presenter
 * hands it on after its debounce) lists the stops found, or says none were found, and the search
 * progress is hidden once the results are in.
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class StopSearchActivityTest {
    @get:Rule
    val server = StandInServerRule()

    private fun searchFor(query: String, check: (StopSearchActivity) -> Unit) {
        Robolectric.buildActivity(StopSearchActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Calling searchStops directly skips the typing and the debounce; the screen's own
            // showError and hideResults are passed as its two callbacks.
            activity.searchStops(query, { activity.showError() }, { activity.hideResults() })
            var waited = 0
            // Polls at most 100 times at 100 ms, about ten seconds of real time; if the bar never
            // hides, the check still runs and its asserts report the failure.
            while (activity.binding.progressBar.visibility == View.VISIBLE && waited < 100) {
                Thread.sleep(100)
                // Each idle runs whatever was posted to the main looper during the sleep.
                shadowOf(Looper.getMainLooper()).idle()
                waited++
            }
            check(activity)
        }
    }

    @Test
    fun foundStopsAreListedAndTheProgressHidden() = searchFor("Harbourside") { activity ->
        val results = activity.binding.resultView.binding
        assertTrue(activity.binding.progressBar.visibility != View.VISIBLE)
        assertEquals(View.VISIBLE, results.stopSearchResultList.visibility)
        // A positive item count shows the adapter holds found stops, not just that an empty list
        // is visible.
        assertTrue(results.stopSearchResultList.adapter!!.itemCount > 0)
    }

    @Test
    fun noStopsFoundShowsTheNoResultsMessage() = searchFor("Zzyzx") { activity ->
        val results = activity.binding.resultView.binding
        assertEquals(View.VISIBLE, results.stopSearchResultError.visibility)
        assertEquals(View.GONE, results.stopSearchResultList.visibility)
        assertTrue(results.stopSearchResultError.text.isNotBlank())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
