package au.com.calvelix.travel.application.presentation.bussearch.searchbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.bussearch.searchbar.BusSearchBarPresenter.SearchBarViewState.CollapsedState
import au.com.calvelix.travel.application.presentation.bussearch.searchbar.BusSearchBarPresenter.SearchBarViewState.ExpandedState
import au.com.calvelix.travel.application.presentation.bussearch.searchbar.BusSearchBarPresenter.SearchOptionLabel.RouteOption
import au.com.calvelix.travel.application.presentation.bussearch.searchbar.BusSearchBarPresenter.SearchOptionLabel.StopOption
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import app.contracts.AccessibilityHelper as AccessibilityComponent
import javax.inject.Inject
import mvp.BasePresenter
import app.navigation.ActivityProvider
import app.navigation.AndroidResourceProvider
import app.ui.LoadingView as KeyboardSurface
import app.ui.ResourceProvider as ResourcesSurface
import app.analytics3.AccessibilityAnnouncer

/**
 * A presenter that provides logic for the bus search bar view.
 */
class BusSearchBarPresenter
@Inject
constructor(
    val viewSurface: BusSearchBarScreen,
    resourcesSurface: AndroidResourceProvider,
    keyboardSurface: ActivityProvider,
    accessibilityComponent: AccessibilityAnnouncer
) : BasePresenter() {

    val resources: ResourcesSurface = resourcesSurface
    val keyboard: KeyboardSurface = keyboardSurface
    val accessibility: AccessibilityComponent = accessibilityComponent

    /** The currently selected bus search option. */
    var selectedOption: SearchOptionLabel? = null

    /** Provides the collapsed/expand view state for the search bar view. */
    @JvmField
    var viewState: SearchBarViewState = CollapsedState.collapsed

    // The route option is applied first, so the view reports Route(null) through onOptionSelected
    // before the bar collapses.
    override fun initialise() {
        // selectedOption starts null, so this first call always passes the guard in setOption.
        setOption(RouteOption.route)
        setViewState(CollapsedState.collapsed)
    }

    /**
     * Changes the selected search type.
     *
     * The labels of the chosen option are applied to the option button and the
     * search hint, the search box is focused, the keyboard is shown and the
     * view is expanded with an accessibility announcement.
     *
     * @param searchType    The newly selected search type.
     */
    fun selectSearchType(searchType: SearchType.BusSearchType) {
        // Route carries a route and is matched by type. Stop is matched by equality.
        val label = when(searchType) {
            is SearchType.BusSearchType.Route -> RouteOption.route
            SearchType.BusSearchType.Stop -> StopOption.stop
        }

        // Update the button label
        setOption(label)

        // Focus the search box for input
        viewSurface.focusSearchField()
        // The keyboard opens after the field takes focus, so typing goes to the search field.
        keyboard.show()

        // Announce the expanded state change
        announceSearchReady()
    }

    // Always expands the bar, even if it is already expanded, and repeats the announcement.
    fun announceSearchReady() {
        // Expand the view
        setViewState(ExpandedState.expanded)

        accessibility.announce(
            resources.getString(
                R.string.action_bus_selected_search_type, *emptyArray<Any>()
            )
        )
    }

    /**
     * Transitions the view state between expanded and collapsed states.
     *
     * @param value The desired view state.
     */
    fun setViewState(value: SearchBarViewState) {
        // Stored before the view is updated.
        this.viewState = value

        // Matches only the companion instances. These classes use identity equality, so any other
        // instance updates viewState without changing the view.
        when (value) {
            ExpandedState.expanded -> viewSurface.showExpandedOptions()
            CollapsedState.collapsed -> viewSurface.showCollapsedOptions()
        }
    }

    /**
     * Changes the currently selected search option.
     *
     * @param option    The new search labels to show.
     */
    fun setOption(option: SearchOptionLabel?) {
        // Guard: Return if the selection requested is the same.
        if (selectedOption == option) return

        // Update the selection.
        selectedOption = option

        // Reached only for a new option. Repeating the current one returns early, so the query is
        // not cleared and onOptionSelected is not called again.
        val isRouteOption = option == RouteOption.route
        // A null option throws here once something was selected, after selectedOption has already
        // been set to null. On the very first call the guard returns before this line.
        val buttonLabel = option!!.buttonTextRes
        val searchHint = option.hintRes

        if (isRouteOption) {
            val hint = resources.getString(searchHint)
            val text = resources.getString(buttonLabel)

            viewSurface.showRouteSearch(
                searchHint = hint,
                optionButtonText = text
            )
        } else if (option == StopOption.stop) {
            val hint = resources.getString(searchHint)
            val text = resources.getString(buttonLabel)

            viewSurface.showStopSearch(
                searchHint = hint,
                optionButtonText = text
            )
        }
    }

    // Pairs the search hint with the option button text, both as string resources.
    abstract class SearchOptionLabel(
        @param:StringRes val hintRes: Int,
        @param:StringRes val buttonTextRes: Int
    ) {
        class StopOption(hintRes: Int, buttonTextRes: Int) : SearchOptionLabel(hintRes, buttonTextRes) {
            companion object {
                /**
                 * Compared by identity in setOption, so use this instance rather than a new
                 * StopOption.
                 */
                val stop = StopOption(
                    hintRes = R.string.hint_bus_search_stop,
                    buttonTextRes = R.string.action_bus_search_by_stop
                )
            }
        }

        class RouteOption(hintRes: Int, buttonTextRes: Int) : SearchOptionLabel(hintRes, buttonTextRes) {
            companion object {
                /**
                 * Compared by identity in setOption, so use this instance rather than a new
                 * RouteOption.
                 */
                val route = RouteOption(
                    hintRes = R.string.hint_bus_search_route,
                    buttonTextRes = R.string.action_bus_search_by_route
                )
            }
        }
    }

    /** Represents a view state for the search panel. */
    abstract class SearchBarViewState(@param:DrawableRes val icon: Int) {
        class CollapsedState(icon: Int) : SearchBarViewState(icon) {
            companion object {
                /**
                 * Compared by identity in setViewState, so use this instance rather than a new
                 * CollapsedState.
                 */
                val collapsed = CollapsedState(R.drawable.ic_arrow_up)
            }
        }

        class ExpandedState(icon: Int) : SearchBarViewState(icon) {
            companion object {
                /**
                 * Compared by identity in setViewState, so use this instance rather than a new
                 * ExpandedState.
                 */
                val expanded = ExpandedState(R.drawable.ic_arrow_down)
            }
        }
    }

    /** Defines a view surface for the bus search bar view. */
    interface BusSearchBarScreen {


        /**
         * Sets the collapsed option state to show for this view.
         */
        fun showCollapsedOptions()

        /**
         * Sets the expanded option state to show for this view.
         */
        fun showExpandedOptions()

        fun focusSearchField()
        fun showRouteSearch(searchHint: String, optionButtonText: String)
        fun showStopSearch(searchHint: String, optionButtonText: String)
    }
}
