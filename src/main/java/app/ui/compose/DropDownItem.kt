/*
 * Pairs a drop-down entry's string resource id with an optional text style.
 */
package app.ui.compose

import androidx.annotation.StringRes
import androidx.compose.ui.text.TextStyle

data class DropDownItem(
    @StringRes val textId: Int,
    val textStyle: TextStyle? = null
)
