/*
 * Builds a BusSearchBarView on a DummyActivity, wires its presenter by hand, and records every
 * search type passed to the second callback. The tests check the starting state, switching to stop
 * search, and the done button moving between collapsed and expanded states. In the collapsed state
 * the options are visible; in the expanded state they are gone.
 */
package au.com.calvelix.travel.application.presentation.bussearch.searchbar

import android.view.View
import app.analytics3.AccessibilityAnnouncer
import app.navigation.ActivityProvider
import app.navigation.AndroidResourceProvider
import au.com.calvelix.travel.application.presentation.galrinia.DummyActivity
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bus search bar: picking route or stop search, and the option button opening and closing the options. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BusSearchBarTest {

    /**
     * A new list for every test, because JUnit creates a new instance for each test method; it
     * holds the selections in the order they were reported.
     */
    private val selected = mutableListOf<SearchType.BusSearchType>()

    private fun searchBar(): BusSearchBarView {
        val activity = Robolectric.buildActivity(DummyActivity::class.java).setup().get()
        // The view is built in code with a null attribute set, not inflated from a layout.
        val bar = BusSearchBarView(activity, null)
        bar.presenter = BusSearchBarPresenter(bar, AndroidResourceProvider(activity), ActivityProvider(activity), AccessibilityAnnouncer(activity))
        // The callbacks are set before initialise so that the starting selection is recorded too.
        bar.setCallbacks({}, { selected += it })
        bar.presenter.initialise()
        return bar
    }

    @Test
    fun startsOnRouteSearchWithTheOptionsShown() {
        val bar = searchBar()
        // single() proves that initialise reported exactly one type: a route search with no route
        // chosen yet.
        val route = selected.single() as SearchType.BusSearchType.Route
        assertEquals(null, route.busRoute)
        assertSame(BusSearchBarPresenter.SearchBarViewState.CollapsedState.collapsed, bar.presenter.viewState)
        assertEquals(View.VISIBLE, bar.binding.busSearchQueryOptions.visibility)
        assertTrue(bar.binding.cardRadio.isChecked)
    }

    @Test
    fun tappingStopSearchSwitchesTheHintAndClosesTheOptions() {
        val bar = searchBar()
        // Choosing stop search reports Stop and moves the bar to its expanded state.
        bar.binding.otherRadio.performClick()

        assertEquals(SearchType.BusSearchType.Stop, selected.last())
        // The expected hint comes from the option's own resource rather than a literal string.
        val stopHint = BusSearchBarPresenter.SearchOptionLabel.StopOption.stop.hintRes
        assertEquals(bar.context.getString(stopHint), bar.binding.nameInput.hint.toString())
        assertTrue(bar.binding.otherRadio.isChecked && !bar.binding.cardRadio.isChecked)
        assertSame(BusSearchBarPresenter.SearchBarViewState.ExpandedState.expanded, bar.presenter.viewState)
        assertEquals(View.GONE, bar.binding.busSearchQueryOptions.visibility)
    }

    @Test
    fun theOptionButtonTogglesTheOptions() {
        val bar = searchBar()
        // The first press expands the bar and hides the options; the second press collapses it
        // again.
        bar.binding.doneButton.performClick()
        assertSame(BusSearchBarPresenter.SearchBarViewState.ExpandedState.expanded, bar.presenter.viewState)
        assertEquals(View.GONE, bar.binding.busSearchQueryOptions.visibility)

        bar.binding.doneButton.performClick()
        assertSame(BusSearchBarPresenter.SearchBarViewState.CollapsedState.collapsed, bar.presenter.viewState)
        assertEquals(View.VISIBLE, bar.binding.busSearchQueryOptions.visibility)
        // choosing the same option again keeps the typed query (setOption returns early)
        bar.binding.nameInput.setText("333")
        // The card option is already checked here.
        bar.binding.cardRadio.performClick()
        assertEquals("333", bar.binding.nameInput.text.toString())
    }
}
