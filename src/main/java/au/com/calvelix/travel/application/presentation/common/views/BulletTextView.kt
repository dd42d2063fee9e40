/*
 * A LinearLayout hosting a single label from LabelViewBinding whose text and appearance come from
 * the bulletTextView styleable attributes.
 */
package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.TextViewCompat
import au.com.calvelix.travel.application.R
import app.binding.LabelViewBinding
import styleable.StyleableAttributes

class BulletTextView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val binding = LabelViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Index 0 gives the initial text, and index 1 gives the text appearance, defaulting to
        // TextCardBody when absent.
        val typedArray = context.obtainStyledAttributes(
            attrs, StyleableAttributes.bulletTextView, 0, 0
        )
        binding.label.text = typedArray.getText(0)
        TextViewCompat.setTextAppearance(
            binding.label,
            typedArray.getResourceId(1, R.style.TextCardBody)
        )
        typedArray.recycle()
    }

    /**
     * Set the text contained in this view.
     *
     * @param value Text to display in this view
     */
    fun setText(value: String) {
        // Replaces any text set from the XML attribute.
        binding.label.text = value
    }
}
