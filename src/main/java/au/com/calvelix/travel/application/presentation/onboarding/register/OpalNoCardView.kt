/*
 * Inflates a card layout with a title, an image and a subtitle into this card, then fills those
 * three views from the opalNoCardView XML attributes given where the view is declared.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBindings
import app.binding.ItemRowBinding
import styleable.StyleableAttributes

@StabilityInferred(parameters = 1)
class OpalNoCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CardView(context, attrs, 0) {
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated children directly to the card, so the
        // lookups below search the card itself.
        inflater.inflate(R.layout.view_opal_no_card, this)

        // Fails fast with the resource name of any child the layout lacks, so a mismatched layout
        // crashes here instead of later on a null view.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val titleTextView = ViewBindings.findChildViewById<TextView>(this, R.id.title_text_view) ?: missingView(R.id.title_text_view)
        val imageView = ViewBindings.findChildViewById<ImageView>(this, R.id.opal_no_card_image_view) ?: missingView(R.id.opal_no_card_image_view)
        val subtitleTextView = ViewBindings.findChildViewById<TextView>(this, R.id.subtitle_text_view) ?: missingView(R.id.subtitle_text_view)
        ItemRowBinding(this, titleTextView, imageView, subtitleTextView)

        // Index 0 is the title, 1 the image and 2 the subtitle; an absent image attribute yields
        // resource id 0.
        val attributes = context.obtainStyledAttributes(attrs, StyleableAttributes.opalNoCardView, 0, 0)

        subtitleTextView.text = attributes.getString(2)
        titleTextView.text = attributes.getString(0)
        imageView.setImageResource(attributes.getResourceId(1, 0))

        // The typed array must be recycled only after every read above, since it may not be used
        // afterwards.
        attributes.recycle()
    }
}
