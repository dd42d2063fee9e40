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
        // Inflates into this card itself, so the child lookups below search this view.
        inflater.inflate(2131494505, this)
        // Each required child view is looked up in turn; the first missing id is reported
        var id = 2131297766
        var found: ConstraintHeaderBinding? = null
        if (ViewBindings.findChildViewById<ImageView>(this, id) != null) {
            id = 2131297767
            val container = ViewBindings.findChildViewById<ConstraintLayout>(this, id)
            if (container != null) {
                id = 2131297768
                if (ViewBindings.findChildViewById<TextView>(this, id) != null) {
                    id = 2131297769
                    val label = ViewBindings.findChildViewById<TextView>(this, id)
                    if (label != null) {
                        found = ConstraintHeaderBinding(this, container, label)
                    }
                }
            }
        }
        // id still holds the lookup that failed, so the message names the first missing view. The
        // icon and the first text view are checked but not kept in the binding.
        binding = found ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        radius = context.resources.getDimension(2131165289)
    }

    /**
     * The content description becomes the visible label text rather than staying
     * accessibility-only.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        binding.label.text = contentDescription
    }

    /**
     * Clicks go to the inner container, not to the card.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.container.setOnClickListener(listener)
    }
}
