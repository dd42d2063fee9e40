/*
 * Draws one transport mode row made of a switch and a title, with the title text and leading icon
 * taken from XML attributes. The init block inflates the row, checks both child views and keeps
 * them in binding. formatLabel and setChecked then work through that binding's switch.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import app.binding.SwitchRowBinding2 as SwitchRowBinding
import styleable.StyleableAttributes

class TripPlannerOptionsModeElementView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    val binding: SwitchRowBinding

    init {
        // The row is inflated without attaching and then added explicitly, so the row layout sits
        // as a child of this LinearLayout.
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_trip_planner_options_mode,
            this,
            false
        )
        addView(view)

        // Both lookups throw with the missing view's resource name rather than letting a null
        // reach the binding.
        val toggleSwitch = ViewBindings.findChildViewById<Switch>(view, R.id.trip_planner_options_mode_switch)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.trip_planner_options_mode_switch)
            )
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.trip_planner_options_mode_title)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.trip_planner_options_mode_title)
            )
        binding = SwitchRowBinding(view as LinearLayout, toggleSwitch, titleText)

        // The default style attribute and default style resource are both 0, so only values from
        // attrs and the theme apply.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableAttributes.TripPlannerOptionsModeElementView,
            DEFAULT_STYLE,
            DEFAULT_STYLE
        )
        // Index 1: title text, index 0: title icon
        titleText.text = typedArray.getString(1)
        // A missing icon attribute yields resource 0, which leaves the start drawable empty.
        titleText.setCompoundDrawablesWithIntrinsicBounds(
            typedArray.getResourceId(0, 0),
            0,
            0,
            0
        )
        // Recycled only after both reads; the array must not be read afterwards.
        typedArray.recycle()
    }

    fun formatLabel(modeName: String): String {
        // A checked switch picks the include string and an unchecked one the exclude string, and
        // modeName fills that string's format placeholder.
        val formatString = if (binding.toggleSwitch.isChecked) {
            context.getString(R.string.trip_planner_options_mode_include)
        } else {
            context.getString(R.string.trip_planner_options_mode_exclude)
        }
        return formatString.format(modeName)
    }

    fun setChecked(checked: Boolean) {
        binding.toggleSwitch.isChecked = checked
    }

    companion object {
        private const val DEFAULT_STYLE = 0
    }
}
