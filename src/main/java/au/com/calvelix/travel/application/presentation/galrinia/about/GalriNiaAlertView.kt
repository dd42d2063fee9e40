/*
 * A vertical LinearLayout that inflates a split row into itself and captures its required content
 * child into binding when constructed. Later, setOnSafeLinkClick reveals that child as a clickable
 * link.
 */
package au.com.calvelix.travel.application.presentation.galrinia.about

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import app.binding.SplitRowBinding
import app.functional.setOnSafeClickListener
import app.functional.show

class GalriNiaAlertView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    @JvmField
    val binding: SplitRowBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.split_row_view, this)

        // This throws with the resource name if the inflated layout lacks the content child, so
        // binding is never built around a missing view.
        val content = ViewBindings.findChildViewById<LinearLayout>(this, R.id.galri_nia_alert_content)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.galri_nia_alert_content)
            )
        binding = SplitRowBinding(this, content)

        orientation = VERTICAL
    }


    /**
     * The content child keeps the layout's own visibility until this runs. Each call shows it and
     * installs onSafeClick as its safe-click action.
     */
    fun setOnSafeLinkClick(onSafeClick: () -> Unit) {
        binding.content.apply {
            show()
            setOnSafeClickListener {
                onSafeClick()
            }
        }
    }
}
