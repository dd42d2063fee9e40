/*
 * Pairs the text shown on screen with a separate content description; either may be null.
 */
package app.registration2

data class AccessibleText(
    val displayText: String?,
    val contentDescription: String?
)
