/*
 * A form row that pairs a text input with a label counting down how many characters are left, plus
 * an error line under the field. The constructor inflates the row layout and builds the binding,
 * and setup must then be called. It applies the text, hint, height and limit, writes the first
 * count and attaches a watcher. On each edit the watcher passes the new text to the listener,
 * clears the error state and rewrites the count, so setErrorState(true) stays shown only until the
 * user next types.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.details

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings
import app.binding.FormRowBinding

class CharacterCountEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Built once in init from the inflated children; every other member reaches the views through
     * it.
     */
    val binding: FormRowBinding

    init {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_character_count_edit_text, this, false)
        // The layout is inflated without attaching and then added, so it becomes this row's child.
        addView(view)

        // bind the child views, failing on the first one that is missing
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val labelText = ViewBindings.findChildViewById<TextView>(view, R.id.character_count_edit_text_label_text) ?: throw missingView(R.id.character_count_edit_text_label_text)
        val inputLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.input_layout) ?: throw missingView(R.id.input_layout)
        val inputField = ViewBindings.findChildViewById<EditText>(view, R.id.character_count_edit_text_input_field) ?: throw missingView(R.id.character_count_edit_text_input_field)
        val errorText = ViewBindings.findChildViewById<TextView>(view, R.id.character_count_edit_text_error_text) ?: throw missingView(R.id.character_count_edit_text_error_text)
        // The root is cast to LinearLayout, so a layout with a different root type would throw
        // here.
        binding = FormRowBinding(view as LinearLayout, labelText, inputLayout, inputField, errorText)
    }

    private var textChangeListener: TextChangeListener? = null
    /**
     * Stored so the watcher can still compute the remaining count after setup returns.
     */
    private var maxLength: Int? = null

    interface TextChangeListener {
        fun onTextChanged(text: String?)
    }

    @JvmOverloads
    fun setup(text: String?, placeholderHint: String, maxLength: Int, height: Float, listener: TextChangeListener?, @ColorRes hintColor: Int? = null) {
        this.maxLength = maxLength
        this.textChangeListener = listener

        // apply input field attributes
        binding.inputField.apply {
            setText(text)
            // The float height is truncated, e.g. 120.7 becomes 120.
            layoutParams.height = height.toInt()
            hint = placeholderHint
            hintColor?.let { color ->
                setHintTextColor(context.resources.getColor(color))
            }
            // This replaces any filters already on the field, and the limit stops typing or
            // pasting beyond maxLength characters.
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

        // apply initial counter label
        val currentCount = text?.run {
            // Remaining characters: with maxLength 500 and text "Hello" this is 495, while null
            // text gives the full 500.
            maxLength - length
        } ?: maxLength
        // Exactly one remaining selects the singular string; every other count, zero included,
        // uses the plural one.
        binding.labelText.text = if (currentCount == 1) {
            context.getString(R.string.helpFeedback_characterCount_single_view_labelText, currentCount)
        } else {
            context.getString(R.string.helpFeedback_characterCount_view_labelText, currentCount)
        }

        // apply text changed listener
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The listener is told first, and a null text is passed through as null.
                textChangeListener?.onTextChanged(text?.toString())
                text?.run {
                    // Any edit hides a shown error before the label is updated.
                    setErrorState(false)
                    // Same arithmetic as the first label, but against the current text: 499
                    // characters against a 500 limit gives 1 and the singular string.
                    val remainingCharacters = this@CharacterCountEditTextView.maxLength?.minus(length)
                    binding.labelText.text = if (remainingCharacters == 1) {
                        context.getString(R.string.helpFeedback_characterCount_single_view_labelText, remainingCharacters)
                    } else {
                        context.getString(R.string.helpFeedback_characterCount_view_labelText, remainingCharacters)
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Swaps the field background and shows or hides the error text; INVISIBLE rather than GONE
     * keeps the text's space, so the row keeps its height.
     */
    fun setErrorState(errorVisible: Boolean) {
        binding.inputLayout.background = if (errorVisible) AppCompatResources.getDrawable(context, R.drawable.background_field_error) else AppCompatResources.getDrawable(context, R.drawable.background_field)
        binding.errorText.visibility = if (errorVisible) View.VISIBLE else View.INVISIBLE
    }
}
