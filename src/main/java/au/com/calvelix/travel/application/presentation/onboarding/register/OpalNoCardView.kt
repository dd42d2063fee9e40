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
        // Inflating with this card as the root attaches the layout's children directly to it, so
        // the lookups below search this view.
        inflater.inflate(2131494510, this)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val titleTextView = ViewBindings.findChildViewById<TextView>(this, 2131298843) ?: missingView(2131298843)
        val imageView = ViewBindings.findChildViewById<ImageView>(this, 2131298844) ?: missingView(2131298844)
        val subtitleTextView = ViewBindings.findChildViewById<TextView>(this, 2131298845) ?: missingView(2131298845)
        ItemRowBinding(this, titleTextView, imageView, subtitleTextView)

        // The attributes are read by position within StyleableAttributes.opalNoCardView: index 0
        // is the title, 1 is the image and 2 is the subtitle.
        val attributes = context.obtainStyledAttributes(attrs, StyleableAttributes.opalNoCardView, 0, 0)

        subtitleTextView.text = attributes.getString(2)
        titleTextView.text = attributes.getString(0)
        // If no image attribute is set, the resource id defaults to 0.
        imageView.setImageResource(attributes.getResourceId(1, 0))

        // Recycle only after every read; the array must not be touched afterwards.
        attributes.recycle()
    }
}
