/*
 * Pairs timer display text with plain and spoken descriptions and direction.
 */
package app.relativetime

import app.registration2.AccessibleText

data class TimerText(val value: AccessibleText, val description: String, val accessibilityDescription: String, val timeRelation: TimeDirection)
