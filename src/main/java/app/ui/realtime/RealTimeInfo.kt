/*
 * Pairs accessible label text with the colour resource used to draw it.
 */
package app.ui.realtime

import androidx.annotation.ColorRes

import app.registration2.AccessibleText

data class RealTimeInfo(
    val accessibleText: AccessibleText,
    @ColorRes val textColor: Int
)
