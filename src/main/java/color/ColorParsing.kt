package color

import androidx.compose.ui.graphics.Color

/**
 * Parses this colour string (e.g. "#0088CC"); a missing or unreadable string gives [fallback].
 * See [ColorParser.parseColor].
 */
fun String?.parseColor(fallback: Color): Color =
    Color(ColorParser.parseColor(fallback.value.toLong(), this).toULong())
