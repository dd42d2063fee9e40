package app.core.base.shared.common.presentation.support.utils

import app.format.formatFare
import app.ui.ResourceProvider

/** Text helpers of the contactless payment screens. */
object StringUtils {
    /** [cents] as a screen reader reads it. */
    fun formatCurrencyForAccessibility(resources: ResourceProvider, cents: Int): String? = formatFare(cents, resources)

    /** The characters of [text] joined with [separator], e.g. "1 2 3 4" so digits are read one by one. */
    fun joinCharacters(separator: String, text: String): String = text.asIterable().joinToString(separator)
}
