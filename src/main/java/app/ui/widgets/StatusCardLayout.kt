/*
 * A ConstraintLayout that inflates the user guidance layout into itself and builds an
 * ImageTextItemBinding over its children. Each required child is looked up by id in a fixed order.
 * A missing child stops construction with a NullPointerException that names that id. binding is
 * assigned only in init, so it is ready as soon as the view exists.
 */
package app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import app.binding.ImageTextItemBinding

class StatusCardLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val binding: ImageTextItemBinding

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init {
        // A non-null root attaches the inflated views to this layout, which is why the lookups
        // below can find them here.
        inflater.inflate(R.layout.user_guidance_layout, this)
        val constraintLayout = this
        // return@run leaves the block with the binding only after all five lookups succeed.
        binding = run {
            // Each required child is looked up in turn; the last id tried names the missing view
            var id = R.id.guideline_start
            // The guidelines must exist, but they are not passed to the binding.
            if (ViewBindings.findChildViewById<Guideline>(constraintLayout, id) != null) {
                id = R.id.content_container
                val layout = ViewBindings.findChildViewById<LinearLayout>(constraintLayout, id)
                if (layout != null) {
                    id = R.id.icon
                    val icon = ViewBindings.findChildViewById<ImageView>(constraintLayout, id)
                    if (icon != null) {
                        id = R.id.message
                        val message = ViewBindings.findChildViewById<TextView>(constraintLayout, id)
                        if (message != null) {
                            id = R.id.guideline_end
                            if (ViewBindings.findChildViewById<Guideline>(constraintLayout, id) != null) {
                                // The root, container, icon and message are passed in the
                                // constructor's order.
                                return@run ImageTextItemBinding(constraintLayout, layout, icon, message)
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the id into its full
            // resource name for the message.
            val resourceName = constraintLayout.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
