/*
 * Picker field made of a read-only text input with a floating label, an underline, a hint overlay
 * and a trailing button. The button shows either the picker icon or a clear icon. configure must
 * run first: it stores the hint, listener and icon, sets the texts, and attaches a
 * PickerClearListener while leaving the button unclickable. showSelection then fills the field
 * and, for user input, turns the button into a clickable clear control. The errorHidden setter
 * restyles the underline, label, icon tint, hint and overlay together, reading the icon and
 * placeholderHint stored by configure.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.details

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewbinding.ViewBindings
import app.binding.PickerLayoutBinding
import app.feedback.details.PickerClearListener

class PickerLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val binding: PickerLayoutBinding

    init {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_picker, this, false)
        addView(view)
        // The same root is passed twice to the binding, as the root and as containerLayout.
        val layout = view as LinearLayout

        // bind the child views, failing on the first one that is missing
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val underline = ViewBindings.findChildViewById<View>(view, R.id.underline) ?: throw missingView(R.id.underline)
        val hintOverlay = ViewBindings.findChildViewById<TextView>(view, R.id.hint_overlay) ?: throw missingView(R.id.hint_overlay)
        val floatingLabel = ViewBindings.findChildViewById<TextView>(view, R.id.floating_label) ?: throw missingView(R.id.floating_label)
        val clearButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.picker_clear_button) ?: throw missingView(R.id.picker_clear_button)
        val inputField = ViewBindings.findChildViewById<EditText>(view, R.id.picker_input_field) ?: throw missingView(R.id.picker_input_field)
        binding = PickerLayoutBinding(layout, layout, underline, hintOverlay, floatingLabel, clearButton, inputField)
        // With no movement method or key listener the field accepts no typing, so its text changes
        // only through setText.
        inputField.apply {
            movementMethod = null
            keyListener = null
        }
    }

    /**
     * This class only stores the listener and never calls it itself.
     */
    var listener: PickerListener? = null

    interface PickerListener {
        fun resetTime()
    }

    /**
     * The initial false is stored without running the setter, so the styling below first applies
     * on the first assignment.
     */
    var errorHidden = false
        set(value) {
            // True picks the error color for the underline and label and hides the overlay; false
            // picks dark grey and shows the overlay.
            val color = ContextCompat.getColor(context, if (value) R.color.error else R.color.dark_grey)
            binding.hintOverlay.visibility = if (value) View.GONE else View.VISIBLE
            binding.underline.setBackgroundColor(color)
            icon?.also {
                if (value) {
                    // True removes any tint from the icon, while false tints it dark grey.
                    DrawableCompat.setTintList(it, null)
                } else {
                    DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.dark_grey))
                }
                // The button is given the icon only while the field is empty, so a clear icon set
                // for a selection is kept.
                if (binding.inputField.text.isEmpty()) {
                    binding.clearButton.setImageDrawable(it)
                }
            }

            // True puts placeholderHint in the field, while false blanks the hint.
            binding.inputField.hint = if (value) placeholderHint else ""
            binding.floatingLabel.apply {
                // The label is hidden only when the value is true and the field is empty; any text
                // keeps the label visible.
                visibility = if (value && binding.inputField.text.isEmpty()) View.INVISIBLE else View.VISIBLE
                setTextColor(color)
            }
            // The new value is stored only after the views have been updated.
            field = value
        }

    private var icon: Drawable? = null
    private var placeholderHint: String? = null

    fun configure(listener: PickerListener?, floatingHint: String, placeholderHint: String, @DrawableRes iconDrawable: Int) {
        this.placeholderHint = placeholderHint
        this.listener = listener
        this.icon = AppCompatResources.getDrawable(context, iconDrawable)

        binding.floatingLabel.text = floatingHint
        binding.inputField.hint = placeholderHint
        binding.clearButton.setImageDrawable(icon)
        binding.clearButton.apply {
            setOnClickListener(PickerClearListener(this@PickerLayoutView, placeholderHint, iconDrawable))
            // The button stays unclickable until showSelection is called with user input.
            isClickable = false
        }
    }

    fun showSelection(selectedText: String, accessibilityText: String, userInput: Boolean) {
        // Screen readers get accessibilityText rather than the raw field text.
        binding.containerLayout.contentDescription = accessibilityText
        binding.floatingLabel.visibility = View.VISIBLE
        binding.inputField.apply {
            setText(selectedText)
            alpha = 1.0f
        }
        // Without user input the button keeps its current icon and clickable state.
        if (userInput) {
            binding.clearButton.apply {
                contentDescription = context.getString(R.string.clear_button)
                setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_close))
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                isClickable = true
            }
        }
    }
}
