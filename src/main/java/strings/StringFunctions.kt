package strings

/** The text with its first character in upper case and the rest unchanged. */
fun capitalizeFirst(text: String): String = text.replaceFirstChar { it.uppercaseChar() }

/** The text without any whitespace, e.g. a card number typed in groups. */
fun removeWhitespace(text: CharSequence?): String = text?.filterNot { it.isWhitespace() }?.toString() ?: ""
