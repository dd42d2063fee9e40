@file:JvmName("CardFormatKt")

package app.format

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import app.functional.toLabelResId
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.models.LorvaRio
import java.math.BigDecimal
import java.util.Locale
import java.util.regex.Pattern

private val SPACED_DIGITS: Pattern = Pattern.compile(" ([0-9]+)$")

/** Returns true if the string consists of all digits (0–9). */
fun isAllDigits(str: CharSequence): Boolean = str.all { it in '0'..'9' }

/** Returns the input string with its characters separated by spaces. */
fun spaceBetweenChars(sequence: CharSequence): String =
    buildString {
        // For example, "3085" becomes "3 0 8 5", and empty input gives an empty string.
        sequence.forEachIndexed { index, it ->
            append(it)
            if (index < sequence.length - 1) append(" ")
        }
    }

/** Returns the input string with a space inserted before every digit after the first character. */
fun spaceBeforeDigits(sequence: CharSequence): String =
    buildString {
        sequence.forEachIndexed { index, it ->
            if (index > 0 && it.isDigit()) append(" ")
            append(it)
        }
    }

/** Extension form of [spaceBetweenChars]. */
@JvmName("spaceBetweenCharsOf")
fun CharSequence.spaceBetweenChars(): String = spaceBetweenChars(this)

/** Extension form of [spaceBeforeDigits]. */
@JvmName("spaceBeforeDigitsOf")
fun CharSequence.spaceBeforeDigits(): String = spaceBeforeDigits(this)

/** The text as accessibility services should spell it: character by character. */
fun toAccessibleText(text: CharSequence): String = spaceBetweenChars(text)

/** Free text as accessibility services should read it: numbers digit by digit. */
fun formatForAccessibility(text: CharSequence?): String = spaceBeforeDigits(text ?: "")

fun boldSpan(start: Int, end: Int, input: String): SpannableString {
    val span = StyleSpan(Typeface.BOLD)
    val string = SpannableString(input)
    // Text later inserted at start also becomes bold, but text inserted at end does not.
    string.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return string
}

fun boldAll(input: String): SpannableString = boldSpan(0, input.length, input)

const val AMOUNT_FORMAT: String = "%d.%02d"

fun formatFare(amount: Int, resources: ResourceProvider): String {
    // The first $ is literal, giving "$%d.%02d". Negative amounts lose their sign here and are
    // wrapped by a separate string instead.
    val s = formatAmount(amount, "$$AMOUNT_FORMAT")
    return if (amount < 0) resources.getString(R.string.card_format_negative_amount, s) else s
}

/** Formats the absolute value of [amount] cents with [fmt] as whole units followed by cents. */
fun formatAmount(amount: Int, fmt: String): String {
    // The sign is dropped here. A decimal of 12.05 yields 12 and 5, printed as "12.05". Locale.US
    // keeps ASCII digits and a dot.
    val decimal = CurrencyFormat.centsToDecimal(amount).abs()
    return String.format(
        Locale.US,
        fmt,
        decimal.divideToIntegralValue(BigDecimal.ONE).toInt(),
        decimal.remainder(BigDecimal.ONE).movePointRight(2).toInt(),
    )
}

fun describeCard(card: LorvaRio, resources: ResourceProvider): StringBuilder {
    val name = card.nickname
    val type = resources.getString(card.cardType.toLabelResId())

    val builder = StringBuilder()
    if (name != null) builder.append(name).append(", ")
    builder.append(spaceBetweenChars(card.serialNumber))
    builder.append(", ").append(type)
    builder.append(", ").append(formatFare(card.balance, resources))
    val adjustment: Int = card.pendingBalance
    val adjustmentString: String = formatFare(adjustment, resources)
    // A zero adjustment appends nothing. The amount appended for a negative adjustment is already
    // wrapped by formatFare.
    if (adjustment > 0) {
        builder.append(resources.getString(R.string.card_format_string_describe_card, adjustmentString))
    }
    if (adjustment < 0) {
        builder.append(resources.getString(R.string.card_format_string, adjustmentString))
    }
    return builder
}

fun cardLabel(card: LorvaRio): String {
    return card.nickname ?: spaceBetweenChars(card.serialNumber)
}

fun formatAdjustment(amountCents: Int, resources: ResourceProvider): String? =
    if (amountCents == 0) null else {
        val formatted = CurrencyFormat.format(CurrencyFormat.centsToDecimal(amountCents))
        if (amountCents > 0) resources.getString(R.string.card_format_formatted_format_adjustment, formatted)
        else resources.getString(R.string.card_format_formatted, formatted)
    }
