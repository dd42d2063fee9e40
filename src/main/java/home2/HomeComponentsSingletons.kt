/*
 * Holds one shared composable lambda that lays out the content of the where-to button. Because it
 * is a val inside an object, the same lambda instance is reused on each composition. WhereToButton
 * passes it straight to OutlinedButton as that button's content slot.
 */
package home2

import app.ui.theme.AppColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import search.ui.MagnifyingGlassIcon

object HomeComponentsSingletons {
    // Content of the "where to" button: a search icon followed by its label
    val whereToButtonContent: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is drawn at 18 dp and tinted from a color resource. The label's 8 dp start
            // padding sets the gap between the icon and the text.
            MagnifyingGlassIcon(Modifier, 18.dp, colorResource(R.color.home_search_icon))
            // The text colour comes from AppColors, while the icon tint comes from a color
            // resource, so changing the look means editing both places.
            Text(
                stringResource(R.string.home_components_singletons_text),
                modifier = Modifier.padding(start = 8.dp),
                style = TextStyle.Default.copy(
                    color = AppColors.textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}
