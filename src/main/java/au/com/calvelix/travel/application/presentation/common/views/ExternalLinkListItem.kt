/*
 * Builds a list row by inflating a layout as a separate child of this ConstraintLayout, checking
 * that two required child views are present, and wrapping the root and text view in a binding. It
 * then sets the text and its colour from the styled attributes, with text at index 1 and colour at
 * index 0.
 */
package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.ConstraintOnlyBinding
import styleable.StyleableAttributes

class ExternalLinkListItem : ConstraintLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs, 0) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with attachToRoot false and then added, so the returned root is
        // the inflated view itself rather than this, which is what lets it be cast to
        // ConstraintLayout below.
        val root = inflater.inflate(R.layout.view_external_link_list, this, false)
        addView(root)
        // Construction fails with a NullPointerException naming the resource if this view is
        // absent, and the found view itself is not kept.
        ViewBindings.findChildViewById<ImageView>(root, R.id.external_link_list_text_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.external_link_list_text_view)
            )
        val textView = ViewBindings.findChildViewById<TextView>(root, R.id.external_link_list_text_view_2)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.external_link_list_text_view_2)
            )
        val binding = ConstraintOnlyBinding(root as ConstraintLayout, textView)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableAttributes.ExternalLinkListItem,
            0,
            0
        )
        // If the attribute is not set, getString returns null and the row shows no text.
        binding.trainingContainerText.text = typedArray.getString(1)
        // The colour falls back to the external_link_text colour resource when index 0 is not set
        // in XML.
        val color =
            typedArray.getColor(
                0,
                ContextCompat.getColor(context, R.color.external_link_text)
            )
        binding.trainingContainerText.setTextColor(color)
        // The typed array is recycled only after its last read, because reading from it after
        // recycle is not allowed.
        typedArray.recycle()
    }
}
