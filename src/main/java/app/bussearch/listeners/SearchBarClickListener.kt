/*
 * Handles a tap on the bus search bar according to the presenter's current view state. In the
 * expanded state it hides the keyboard, collapses the bar and announces a spoken description built
 * from a hint, a label and the selected option. In the collapsed state it only asks the presenter
 * to announce that search is ready, and any other state does nothing.
 */
package app.bussearch.listeners

import android.view.View
import text.TextJoiner
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.bussearch.searchbar.BusSearchBarPresenter
import au.com.calvelix.travel.application.presentation.bussearch.searchbar.BusSearchBarView

// Click listener that toggles the bus search bar
class SearchBarClickListener(val searchBarView: BusSearchBarView) : View.OnClickListener {
    override fun onClick(
        view: View?
    ) {
        with(searchBarView.presenter) {
            when {
                viewState == BusSearchBarPresenter.SearchBarViewState.ExpandedState.expanded -> {
                    keyboard.hide()
                    setViewState(BusSearchBarPresenter.SearchBarViewState.CollapsedState.collapsed)
                    // The empty spread passes no format arguments to the hint string.
                    val hint = resources.getString(R.string.desc_search_bar_hint, *emptyArray<Any>())
                    val label = resources.getString(R.string.desc_search_bar)
                    // A null selectedOption, or one that is neither the route nor the stop option,
                    // yields null here, so the elvis falls back to the default option label.
                    val optionLabel = selectedOption?.let {
                        when (it) {
                            BusSearchBarPresenter.SearchOptionLabel.RouteOption.route -> {
                                resources.getString(R.string.desc_selected_route_option_label)
                            }
                            BusSearchBarPresenter.SearchOptionLabel.StopOption.stop -> {
                                resources.getString(R.string.desc_selected_stop_option_label)
                            }
                            else -> null
                        }
                    } ?: run {
                        resources.getString(R.string.default_bus_search_option_label)
                    }
                    TextJoiner.join(hint, label, optionLabel)
                        .let {
                            accessibility.announce(it)
                        }
                }
                viewState == BusSearchBarPresenter.SearchBarViewState.CollapsedState.collapsed -> {
                    announceSearchReady()
                }
            }
        }
    }
}
