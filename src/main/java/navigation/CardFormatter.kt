package navigation

/**
 * Receives the card-number pattern (R.string.format_card_number) when the top-up finds the card
 * blocked; the screen formats the card number it shows with it.
 */
fun interface CardFormatter {
    fun format(pattern: String)
}
