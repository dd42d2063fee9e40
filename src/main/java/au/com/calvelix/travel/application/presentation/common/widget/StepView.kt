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

    private val binding: StepViewBinding =
        StepViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    init {
        this.context.obtainStyledAttributes(
            attrs,
            StyleableAttributes.StepView,
            DEFAULT_STYLE,
            DEFAULT_STYLE
        ).apply {
            // Index 1 is the heading and index 0 the body; a present but null string clears the
            // text.
            if (this.hasValue(1)) {
                binding.stepViewHeading.text = this.getString(1) ?: ""
            }

            if (this.hasValue(0)) {
                binding.stepViewBody.text = this.getString(0) ?: ""
            }

            // Index 2 holds the initial StepMode value
            if (this.hasValue(2)) {
                // The -1 fallback is never used because hasValue passed; any value matching
                // neither ACTIVE nor ENABLED becomes INACTIVE.
                val stepMode = this.getInt(2, -1)
                setMode(
                    mode = when (stepMode) {
                        StepMode.ACTIVE.value -> StepMode.ACTIVE
                        StepMode.ENABLED.value -> StepMode.ENABLED
                        else -> StepMode.INACTIVE
                    }
                )
            }

            // The TypedArray is released here, so nothing may read from it afterwards.
            recycle()
        }
    }

    /**
     * ACTIVE is the only mode that enables the view. INACTIVE uses the second text colour; ENABLED
     * hides the chevron.
     */
    fun setMode(mode: StepMode) {
        when (mode) {
            StepMode.ACTIVE -> {
                binding.stepViewIcon.setImageResource(2131231369)
                binding.stepViewHeading.setTextColor(context.getColorCompat(2131099737))
                binding.stepViewBody.setTextColor(context.getColorCompat(2131099737))
                binding.stepViewChevron.apply {
                    setImageResource(2131231201)
                    show()
                }
                setEnabled(true)
            }
            StepMode.INACTIVE -> {
                binding.stepViewIcon.setImageResource(2131231371)
                binding.stepViewHeading.setTextColor(context.getColorCompat(2131099739))
                binding.stepViewBody.setTextColor(context.getColorCompat(2131099739))
                binding.stepViewChevron.apply {
                    setImageResource(2131231235)
                    show()
                }
                setEnabled(false)
            }
            StepMode.ENABLED -> {
                binding.stepViewIcon.setImageResource(2131231370)
                binding.stepViewHeading.setTextColor(context.getColorCompat(2131099737))
                binding.stepViewBody.setTextColor(context.getColorCompat(2131099737))
                binding.stepViewChevron.apply {
                    setImageResource(2131231235)
                    hide()
                }
                setEnabled(false)
            }
        }
    }

    /**
     * value must match the integers used by the XML attribute at index 2, since init maps by
     * value.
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
