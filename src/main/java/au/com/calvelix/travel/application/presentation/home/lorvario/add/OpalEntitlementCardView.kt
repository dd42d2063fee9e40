/*
 * Provides a card that inflates its own icon-and-label layout and fills both from the XML
 * attributes it was declared with. The init block inflates the layout into this card and checks
 * that both child views exist. It then reads the styled attributes, sets the label and icon, and
 * recycles the attribute array.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.R
import binding.ViewOpalEntitlementCardBinding
import styleable.StyleableAttributes

class OpalEntitlementCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs, 0) {

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        layoutInflater.inflate(R.layout.view_opal_entitlement_card, this)

        // A missing child throws at construction, and the message names the missing view's
        // resource id.
        val imageViewIcon = ViewBindings.findChildViewById<ImageView>(this, R.id.image_view_icon)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.image_view_icon)
            )
        val textViewLabel = ViewBindings.findChildViewById<TextView>(this, R.id.text_view_label)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.text_view_label)
            )
        ViewOpalEntitlementCardBinding(this, imageViewIcon, textViewLabel)

        val viewAttributesArray = context.obtainStyledAttributes(
            attrs,
            StyleableAttributes.opalEntitlementCardView,
            0,
            0)

        // Index 0 holds the label text, index 1 the icon resource
        textViewLabel.text = viewAttributesArray.getString(0)
        // Without the icon attribute, getResourceId returns the default 0.
        imageViewIcon.setImageResource(viewAttributesArray.getResourceId(1, 0))
        // The TypedArray is recycled only after both values are read, since it cannot be used
        // afterwards.
        viewAttributesArray.recycle()
    }
}
