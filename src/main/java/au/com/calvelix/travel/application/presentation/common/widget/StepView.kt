/*
 * Shows a step row made of an icon, heading, body and chevron in one of three modes. Heading, body
 * and the starting mode can come from XML attributes, which are read once while the view is built.
 * After that, setMode changes the icon, both text colours, the chevron image and its visibility,
 * and the view's enabled state all together.
 */
package au.com.calvelix.travel.application.presentation.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.UiThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.StepViewBinding
import app.functional.getColorCompat
import app.functional.hide
import app.functional.show
import styleable.StyleableAttributes

@UiThread
@StabilityInferred(parameters = 0)
class StepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, DEFAULT_STYLE) {

    /**
     * Because attachToParent is true, the step layout's views become children of this
     * ConstraintLayout before init reads the attributes.
     */
    private val binding: StepViewBinding =
        StepViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    init {
        this.context.obtainStyledAttributes(
            attrs,
            StyleableAttributes.StepView,
            DEFAULT_STYLE,
            DEFAULT_STYLE
        ).apply {
            // Index 1 fills the heading and index 0 fills the body. A null string becomes empty
            // text, and a missing attribute leaves the layout's own text in place.
            if (this.hasValue(1)) {
                binding.stepViewHeading.text = this.getString(1) ?: ""
            }

            if (this.hasValue(0)) {
                binding.stepViewBody.text = this.getString(0) ?: ""
            }

            // Index 2 holds the initial StepMode value
            if (this.hasValue(2)) {
                // Any value other than 1 or 2 maps to INACTIVE: 0 gives INACTIVE, 2 gives ENABLED
                // and 7 gives INACTIVE.
                val stepMode = this.getInt(2, -1)
                setMode(
                    mode = when (stepMode) {
                        StepMode.ACTIVE.value -> StepMode.ACTIVE
                        StepMode.ENABLED.value -> StepMode.ENABLED
                        else -> StepMode.INACTIVE
                    }
                )
            }

            // The typed array is recycled only after its last read.
            recycle()
        }
    }

    /**
     * Every branch sets the icon, both text colours, the chevron image, the chevron visibility and
     * the enabled state, so no mode keeps values left over from an earlier one.
     */
    fun setMode(mode: StepMode) {
        when (mode) {
            StepMode.ACTIVE -> {
                binding.stepViewIcon.setImageResource(R.drawable.step_view_icon)
                binding.stepViewHeading.setTextColor(context.getColorCompat(R.color.external_link_text))
                binding.stepViewBody.setTextColor(context.getColorCompat(R.color.external_link_text))
                binding.stepViewChevron.apply {
                    setImageResource(R.drawable.step_image)
                    show()
                }
                // ACTIVE is the only mode that enables the view.
                setEnabled(true)
            }
            StepMode.INACTIVE -> {
                binding.stepViewIcon.setImageResource(R.drawable.step_view_icon_2)
                binding.stepViewHeading.setTextColor(context.getColorCompat(R.color.step_view_heading_text_color))
                binding.stepViewBody.setTextColor(context.getColorCompat(R.color.step_view_heading_text_color))
                binding.stepViewChevron.apply {
                    setImageResource(R.drawable.step_image_set_mode)
                    show()
                }
                setEnabled(false)
            }
            StepMode.ENABLED -> {
                binding.stepViewIcon.setImageResource(R.drawable.step_view_icon_set_mode)
                binding.stepViewHeading.setTextColor(context.getColorCompat(R.color.external_link_text))
                binding.stepViewBody.setTextColor(context.getColorCompat(R.color.external_link_text))
                binding.stepViewChevron.apply {
                    setImageResource(R.drawable.step_image_set_mode)
                    // ENABLED is the only mode that hides the chevron; the other two modes show
                    // it.
                    hide()
                }
                setEnabled(false)
            }
        }
    }

    /**
     * In init, value is compared with the integer read from attribute index 2.
     */
    enum class StepMode(val value: Int) {
        INACTIVE(0),
        ACTIVE(1),
        ENABLED(2)
    }

    companion object {
        private const val DEFAULT_STYLE = 0
    }
}
