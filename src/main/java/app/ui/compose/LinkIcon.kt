/*
 * Draws a decorative link icon, picking the drawable from the banner shape and recoloring it with
 * the given tint.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun LinkIcon(
    modifier: Modifier,
    linkType: BannerShape,
    tint: Color,
) {
    // Any shape but INTERNAL gets the external drawable, yet only EXTERNAL adds 8.dp end padding;
    // SrcIn keeps the drawable's alpha but takes every color from tint.
    Image(
        painter = painterResource(if (linkType == BannerShape.INTERNAL) R.drawable.ic_link else R.drawable.ic_external),
        contentDescription = null,
        modifier = modifier
            .padding(end = if (linkType == BannerShape.EXTERNAL) 8.dp else 0.dp),
        colorFilter = ColorFilter.tint(tint, blendMode = BlendMode.SrcIn),
    )
}
