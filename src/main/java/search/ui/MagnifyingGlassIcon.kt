/*
 * Draws the search drawable as a square image of the given size, recolored with a tint color
 * filter; its content description is null, so accessibility services treat it as decorative.
 */
package search.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

@Composable
fun MagnifyingGlassIcon(
    modifier: Modifier = Modifier,
    size: Dp,
    tint: Color,
) = Image(
        painter = painterResource(id = R.drawable.ic_search),
        contentDescription = null,
        modifier = modifier.height(size).width(size),
        colorFilter = ColorFilter.tint(tint)
)
