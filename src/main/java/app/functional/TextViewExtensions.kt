package app.functional

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Appends a bold, colored string after the current text of this [TextView].
 */
fun TextView.appendStyledSuffix() {
	val suffix = resources.getString(R.string.manage_card_details_at_opal_website_description)
	val suffixColor = ContextCompat.getColor(context, R.color.red)

	val styledSuffix = SpannableString(suffix).apply {
		// Both spans cover the whole suffix; the exclusive flags keep text inserted at either edge
		// unstyled.
		setSpan(ForegroundColorSpan(suffixColor), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
	}

	// Copying into a builder keeps spans already on the text; each call appends another space and
	// suffix.
	text = SpannableStringBuilder(text)
			.append(" ")
			.append(styledSuffix)
}

/**
 * Wraps the provided callback in a [TextChangedWatcher] and attaches it to this [EditText].
 *
 * @param onTextChanged The callback given to the [TextChangedWatcher].
 */
fun EditText.addTextChangedCallback(onTextChanged: (String?) -> Unit) {
    val watcher = TextChangedWatcher(onTextChanged)
    addTextChangedListener(watcher)
}

fun TextView.setTextAndDescription(text: CharSequence?, contentDescription: CharSequence?) {
    // Null text leaves the old text and visibility as they were; non-null text also makes the view
    // visible.
    if (text != null) {
        this.text = text
        show()
    }
    if (contentDescription != null) {
        this.contentDescription = contentDescription
    }
}
