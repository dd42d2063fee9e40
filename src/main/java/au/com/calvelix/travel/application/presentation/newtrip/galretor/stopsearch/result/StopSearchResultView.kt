/*
 * Shows stop search results in a vertical list, or an error message in place of the list. The
 * SearchResultPresenter calls showSearchResults or showError, and each of these hides the other
 * widget, so the list and the error are never visible together. The list adapter is built lazily
 * from the presenter's dataSource and the click callback when the first results arrive, and is
 * then reused.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.stopsearch.result

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import app.functional.hide
import app.functional.show
import kotlinx.android.synthetic.main.view_stop_search_result.view.*
import javax.inject.Inject

/**
 * Displays the search results of user's query for New Trip Stop Search
 */

class StopSearchResultView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), SearchResultPresenter.View {

    @Inject
    lateinit var presenter: SearchResultPresenter

    /**
     * Invoked when a result is clicked
     */
    var searchResultClickedCallback: (GalreTorStop) -> Unit = {}

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_stop_search_result, this, true)
        stop_search_result_list.layoutManager = LinearLayoutManager(context)
    }

    override fun showError(error: String) {
        stop_search_result_list.hide()
        stop_search_result_error.show()
        stop_search_result_error.text = error
    }

    override fun showSearchResults(stops: List<GalreTorStop>) {
        stop_search_result_error.hide()
        stop_search_result_list.run {
            show()
            if (adapter == null) {
                // The adapter takes the callback value current at this moment, so
                // searchResultClickedCallback must be assigned before the first results arrive for
                // clicks to reach it.
                adapter = StopSearchResultAdapter(context, presenter.dataSource, searchResultClickedCallback)
            }
            (adapter as StopSearchResultAdapter).apply {
                this.stops = stops
                notifyDataSetChanged()
            }
        }
    }
}
