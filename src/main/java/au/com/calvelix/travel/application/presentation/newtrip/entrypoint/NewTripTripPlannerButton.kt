/*
 * A rounded card that inflates the trip-planner button layout. It checks that four child views
 * exist but keeps only the inner content layout in its binding. Click listeners set on the card
 * are passed to that content layout, so taps are handled there rather than by the card itself.
 */
package au.com.calvelix.travel.application.presentation.newtrip.entrypoint

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.SimpleFrameBinding

class NewTripTripPlannerButton(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    val binding: SimpleFrameBinding

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_new_trip_trip_planner_button, this)
        // Binding must follow the inflate call, because the lookups search the children it just
        // added.
        binding = bindViews()
        radius = context.resources.getDimension(R.dimen.new_trip_card_radius)
    }

    /**
     * The image view and both text views are only checked for presence. If one is missing, the
     * exception names the first missing view in lookup order.
     */
    private fun bindViews(): SimpleFrameBinding {
        // Holds the id of the first child view that could not be found
        var missingId = R.id.new_trip_trip_planner_button_content_layout
        if (ViewBindings.findChildViewById<ImageView>(this, R.id.new_trip_trip_planner_button_content_layout) != null) {
            missingId = R.id.new_trip_trip_planner_button_content_layout_2
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.new_trip_trip_planner_button_content_layout_2)
            if (contentLayout != null) {
                missingId = R.id.new_trip_trip_planner_button_text_view_1
                if (ViewBindings.findChildViewById<TextView>(this, R.id.new_trip_trip_planner_button_text_view_1) != null) {
                    missingId = R.id.new_trip_trip_planner_button_text_view_2
                    if (ViewBindings.findChildViewById<TextView>(this, R.id.new_trip_trip_planner_button_text_view_2) != null) {
                        return SimpleFrameBinding(this, contentLayout)
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Never calls super, so the card itself gets no listener. Passing null clears the content
     * layout's listener.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        binding.contentLayout.setOnClickListener(l)
    }
}
