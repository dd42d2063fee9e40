/*
 * A vertical compound view that inflates the stops layout, binds its RecyclerView and toggle
 * button, and then creates its own PTItemStopsPresenter with itself as the ViewSurface. Each
 * ViewSurface method forwards to the bound list or button. StopSpacingDecoration puts a fixed gap
 * under every stop except the last one.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.pttile.stops

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.RecyclerBinding
import app.functional.hide
import app.functional.show
import app.schedule.items.ListItem
import app.tripplanner.stops.StopsAdapter
import app.tripplanner.stops.StopsClickListener
import app.util.DimensionUtils

class PTItemStopsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    PTItemStopsPresenter.ViewSurface {

    private val binding: RecyclerBinding

    val presenter: PTItemStopsPresenter

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_pt_item_stops, this)
        val stopsList = requireChildView<RecyclerView>(R.id.stops_list)
        val visibilityButton = requireChildView<Button>(R.id.visibility_button)
        binding = RecyclerBinding(this, stopsList, visibilityButton)

        orientation = VERTICAL

        with(binding) {
            // The click handling is given to StopsClickListener, built with this view and 0. This
            // view has no toggle logic of its own.
            button.setOnClickListener(StopsClickListener(this@PTItemStopsView, 0))

            recyclerView.addItemDecoration(StopSpacingDecoration())
        }

        // The presenter is built last, after the binding exists, because it keeps this view as the
        // surface it calls back into.
        presenter = PTItemStopsPresenter(this)
    }

    /**
     * Looks up a direct descendant by id. If it is missing, this throws a NullPointerException
     * that names the resource, so layout mismatches fail at construction.
     */
    private fun <T : View> requireChildView(id: Int): T =
        ViewBindings.findChildViewById(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun showStopsList() {
        with(binding.recyclerView) {
            show()
        }
    }

    override fun hideStopsList() {
        with(binding.recyclerView) {
            hide()
        }
    }

    override fun setStops(stops: List<ListItem.PTItem.Stop>) {
        with(binding.recyclerView) {
            // Each call installs a new layout manager and a new adapter, so the list is rebuilt
            // from the given stops rather than merged into the old ones.
            layoutManager = LinearLayoutManager(context)
            adapter = StopsAdapter(stops)
        }
    }

    override fun setVisibilityButtonTextRes(@StringRes textRes: Int) {
        with(binding.button) {
            setText(textRes)
        }
    }

    class StopSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Example: with 3 items, lastItem is 2. Positions 0 and 1 get an 18dp bottom gap, and
            // position 2 gets none. With 0 items, lastItem is -1, so every offset is empty.
            val lastItem = state.itemCount - 1

            if (position >= lastItem) { // If last item, don't add separation space
                outRect.setEmpty()
            } else {
                outRect.bottom = DimensionUtils.dpToPx(18)
            }
        }
    }
}
