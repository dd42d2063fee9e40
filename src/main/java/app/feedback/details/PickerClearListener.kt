/*
 * Wipes a picker's entered value on click, updating the views first and only then notifying the
 * picker's listener.
 */
package app.feedback.details

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import au.com.calvelix.travel.application.presentation.help.feedback.details.PickerLayoutView

/**
 * Resets the picker input back to its placeholder state and notifies the picker's listener.
 */
class PickerClearListener(
    private val picker: PickerLayoutView,
    private val placeholderHint: String,
    private val iconRes: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        with(picker) {
            binding.root.contentDescription = placeholderHint
            // INVISIBLE rather than GONE keeps the label's space, so the field does not shift.
            binding.floatingLabel.visibility = View.INVISIBLE
            binding.inputField.setText("")
            binding.inputField.alpha = 1.0f
            binding.clearButton.apply {
                setImageDrawable(AppCompatResources.getDrawable(context, iconRes))
                // With the value gone, the clear button shows the placeholder icon and is hidden
                // from accessibility and made unclickable, so it is not announced or used as a
                // clear control.
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                isClickable = false
            }
            // Skipped when the picker has no listener.
            listener?.resetTime()
        }
    }
}
