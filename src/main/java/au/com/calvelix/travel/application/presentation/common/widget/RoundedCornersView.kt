/*
 * Shows a text label on a rounded-corner background whose colours, text style and text are set
 * through updateLabel. The label is an inflated LabelAltBinding attached to this view.
 * Construction also gives the view wrap-content layout params with an end margin.
 */
package au.com.calvelix.travel.application.presentation.common.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.TextViewCompat
import app.binding.LabelAltBinding

@StabilityInferred(parameters = 0)
open class RoundedCornersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_STYLE
) : LinearLayout(context, attrs, defStyle) {

    /**
     * The two-argument inflate attaches the label layout directly to this view.
     */
    private val binding: LabelAltBinding =
        LabelAltBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

    init {
        this.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // Only the right margin is set, read from a dimension resource as whole pixels.
            setMargins(
                0,
                0,
                context.resources.getDimensionPixelOffset(R.dimen.trip_details_bottom_padding),
                0
            )
        }
    }

    fun updateLabel(@ColorInt backgroundColor: Int, @ColorInt textColor: Int, @StyleRes textStyle: Int?, text: String?) {
        // A null textStyle keeps the current appearance. The explicit colour on the next line is
        // applied afterwards, so it overrides any colour from the style.
        textStyle?.let { TextViewCompat.setTextAppearance(binding.label, it) }
        binding.label.setTextColor(textColor)

        // Shape drawable whose fill colour is set below
        setBackgroundResource(R.drawable.rounded_corners_background)

        // mutate() gives this view its own drawable state, so the fill colour does not spread to
        // other users of the same resource. The cast requires the background resource to be a
        // GradientDrawable.
        val drawable: GradientDrawable = this.background.mutate() as GradientDrawable
        drawable.setColor(backgroundColor)

        binding.label.text = text
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
