/*
 * Renders stop search results in a ConstraintLayout that inflates a recycler list layout. Each
 * show call makes the stop list or the error text visible and hides the other, so only one is
 * shown at a time. The injected presenter must be set before showStops runs, because the adapter
 * is built from its resourcesSurface.
 */
package au.com.calvelix.travel.application.presentation.stopsearch.result

import ui.stopsearch.StopListAdapter as StopSearchResultAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import databinding.RecyclerListBinding
import app.functional.hide
import app.functional.show
import javax.inject.Inject

class StopSearchResultView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), StopSearchResultPresenter.StopSearchView {

    /**
     * Lateinit, so any read before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: StopSearchResultPresenter

    // Does nothing until a real callback is set, so a click never crashes.
    var searchResultClickedCallback: (stop: GalreTorStop) -> Unit = {}

    val binding: RecyclerListBinding

    init {
        binding = RecyclerListBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this
        ).also {
            // LinearLayoutManager with only a context lays rows out vertically.
            it.stopSearchResultList.layoutManager = LinearLayoutManager(context)
        }
    }

    override fun showStops(stops: List<GalreTorStop>) {
        binding.stopSearchResultList.also {
            binding.stopSearchResultError.hide()
            it.show()

            // The adapter is created once and then reused. It captures searchResultClickedCallback
            // at creation, so assigning a new callback after the first showStops does not reach
            // the existing adapter.
            if (it.adapter == null) {
                it.adapter =
                    StopSearchResultAdapter(it.context, presenter.resourcesSurface, searchResultClickedCallback)
            }

            with(it.adapter as StopSearchResultAdapter) {
                this.stops = stops
                // The whole list is replaced, so every row is rebound rather than computing
                // item-level changes.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Hides the list and shows the message. The adapter and its stops are kept, so a later
     * showStops replaces them.
     */
    override fun showError(error: String) {
        binding.stopSearchResultError.also {
            binding.stopSearchResultList.hide()
            it.show()

            it.text = error
        }
    }
}
