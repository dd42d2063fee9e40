package format

import android.text.SpannableString
import app.format.boldSpan
import app.format.formatFare
import app.ui.ResourceProvider

/**
 * Text helpers of the card screens.
 */
object TextFormat {
    /** [cents] as a dollar amount (a negative amount wrapped by its own string), for reading out. */
    @JvmStatic
    fun amountDescription(cents: Int, resources: ResourceProvider): String = formatFare(cents, resources)

    /** [text] with the range [start, end) in bold. */
    @JvmStatic
    fun transform(start: Int, end: Int, text: String): SpannableString = boldSpan(start, end, text)
}
