/*
 * A card view that inflates its own layout and then checks four required children by id. It keeps
 * the inner container and the second label in a binding and throws if any child is missing. The
 * card's content-description and click-listener calls are redirected to those children instead of
 * the card itself, and the corner radius comes from a dimension resource.
 */
package au.com.calvelix.travel.application.presentation.newtrip.ondemandplanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ConstraintHeaderBinding

class OnDemandTripPlannerButton : CardView {

    val binding: ConstraintHeaderBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_on_demand_trip_planner_button, this)
        // Each required child view is looked up in turn; the first missing id is reported
        var id = R.id.on_demand_trip_planner_button_image_view_1
        var found: ConstraintHeaderBinding? = null
        // id is advanced before each lookup, so on failure it still holds the id that was not
        // found. For example, a missing container makes the message name
        // on_demand_trip_planner_button_constraint_layout_1.
        if (ViewBindings.findChildViewById<ImageView>(this, id) != null) {
            id = R.id.on_demand_trip_planner_button_constraint_layout_1
            val container = ViewBindings.findChildViewById<ConstraintLayout>(this, id)
            if (container != null) {
                id = R.id.on_demand_trip_planner_button_label
                // The image and the first label are only checked for presence; neither is kept in
                // the binding.
                if (ViewBindings.findChildViewById<TextView>(this, id) != null) {
                    id = R.id.on_demand_trip_planner_button_label_2
                    val label = ViewBindings.findChildViewById<TextView>(this, id)
                    if (label != null) {
                        found = ConstraintHeaderBinding(this, container, label)
                    }
                }
            }
        }
        // A layout that lacks any of the four ids fails here, at construction, instead of later on
        // first use.
        binding = found ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        radius = context.resources.getDimension(R.dimen.new_trip_card_radius)
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        // The text is shown in the second label instead of being stored as the card's own content
        // description.
        binding.label.text = contentDescription
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The listener is attached to the inner container, not to the card, so taps register only
        // where the container covers.
        binding.container.setOnClickListener(listener)
    }
}
