/*
 * Builds the stop-search hint from the transport modes in StopSearchState and sends it to the view
 * surface. It also holds the query callback that the toolbar fires on each text edit.
 */
package au.com.calvelix.travel.application.presentation.stopsearch.toolbar

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.modeDescriptionResId
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchState
import javax.inject.Inject
import mvp.BasePresenter
import app.ui.ResourceProvider

class StopSearchPresenter @Inject constructor(val view: StopSearchViewSurface,
                                              private val stopSearchState: StopSearchState,
                                              private val resourcesSurface: ResourceProvider) : BasePresenter() {

    interface StopSearchViewSurface {
        fun clearQuery()
        fun hideClearButton()
        fun showClearButton()
        fun setHint(hintText: String)
    }

    /**
     * Starts as a no-op, so text edits are ignored until a caller assigns a callback through the
     * toolbar view.
     */
    var onQueryChanged: (String) -> Unit = {}

    fun updateHint() {
        val hintText = resourcesSurface.getString(R.string.stop_search_query_hint,
                resourcesSurface.getString(stopSearchState.transportModes.modeDescriptionResId()))

        view.setHint(hintText)
    }
}
