/*
 * Small string helpers for separators, capitalisation, sentence trimming, colour and integer
 * parsing, and whitespace removal.
 */
package app.util

import android.graphics.Color
import androidx.annotation.ColorInt
import java.util.Locale

/**
 * Skips the separator while the builder is empty, so it only falls between items.
 */
fun StringBuilder.appendSeparator(str: String) {
    if (this.isNotEmpty()) {
        append(str)
    }
}

/**
 * first() throws on an empty string.
 */
fun String.capitalizeFirst(): String = if (toList().first().isLetter()) {
    toLowerCase(Locale.US).capitalize(Locale.US)
} else {
    this
}

fun String.googleDocsViewerUrl(): String = "https://docs.google.com/viewerng/viewer?url=$this"

/**
 * Splitting on '.' drops the dots, and they come back through the '. ' join; for example "A.B.C"
 * gives "A. B".
 */
fun String.firstTwoSentences(): String {
    val sentences = this.split(".")
    return if (sentences.size > 2) {
        sentences.subList(0, 2).joinToString(". ")
    } else {
        sentences.joinToString(". ")
    }
}

@ColorInt
fun String?.parseColorOrNull() = runCatching { Color.parseColor(this) }.getOrNull()

/**
 * Any failure, including a null value, yields default.
 */
fun parseIntOrDefault(default: Int, value: String?): Int = try {
    value!!.toInt()
} catch (e: Exception) {
    default
}

fun String.removeWhitespace(): String = this.replace("""\s""".toRegex(), "")
