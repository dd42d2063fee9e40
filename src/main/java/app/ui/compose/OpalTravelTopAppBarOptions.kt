/*
 * Bundles what a top app bar needs: a title, an optional navigation icon with its description,
 * tint and click action, and composable actions laid out in a row. Every field except title and
 * navigationAction has a default; navigationAction may be null.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.R
import app.ui.theme.AppColors

data class OpalTravelTopAppBarOptions(
    @DrawableRes val navigationIcon: Int? = null,
    @StringRes val navigationIconDescription: Int = R.string.go_up_navigation_button_description,
    val navigationIconTint: Color = AppColors.navigationIconTint,
    val navigationAction: (() -> Unit)?,
    val title: String,
    val actions: @Composable RowScope.() -> Unit = {}
)

/** The names the screens build [OpalTravelTopAppBarOptions] under. */
typealias TopAppBarOptions = OpalTravelTopAppBarOptions
typealias AppTopBarOptions = OpalTravelTopAppBarOptions
