/*
 * Builds a menu row whose inflated root is a LinearLayout holding a content layout, an optional
 * image and a text view, all added as a child of this ConstraintLayout. The text (index 2), text
 * colour (index 0) and image resource (index 1) come from styled attributes. Click listeners are
 * routed to the inner content layout rather than to this view.
 */
package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.LabelRowBinding2
import app.functional.setOptionalImage
import styleable.StyleableAttributes

class MenuListElement : ConstraintLayout {

    private val binding: LabelRowBinding2

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with attachToRoot false and then added, so root is the inflated
        // view itself.
        val root = layoutInflater.inflate(R.layout.layout_menu_list_element, this, false)
        addView(root)
        // Each required lookup stops construction with a NullPointerException naming the missing
        // resource.
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.menu_list_element_content_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.menu_list_element_content_layout)
            )
        val listElementImage = ViewBindings.findChildViewById<ImageView>(root, R.id.list_element_image)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.list_element_image)
            )
        val textView = ViewBindings.findChildViewById<TextView>(root, R.id.menu_list_element_text_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.menu_list_element_text_view)
            )
        // The layout's root element must be a LinearLayout, or this cast throws
        // ClassCastException.
        binding = LabelRowBinding2(listElementImage, root as LinearLayout, textView, contentLayout)

        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.MenuListElement, 0, 0)

        with(binding.textView) {
            // If the text attribute is unset, getString returns null and the row starts with no
            // text.
            text = typedArray.getString(2)
            setTextColor(
                typedArray.getColor(
                    0,
                    ContextCompat.getColor(context, R.color.external_link_text)
                )
            )
        }

        // When attribute 1 is not set, -1 is passed on as the resource id.
        binding.listElementImage.setOptionalImage(
            typedArray.getResourceId(
                1,
                -1
            )
        )

        typedArray.recycle()
    }

    /**
     * Only the content layout receives the listener, so clicks are handled by that inner view
     * rather than by this view itself.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.contentLayout.setOnClickListener(l)
    }

    /**
     * This replaces any text set from XML attributes.
     */
    fun setText(newText: String) {
        binding.textView.text = newText
    }
}
