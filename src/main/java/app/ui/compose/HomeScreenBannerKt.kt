/*
 * Draws a full-width rounded banner row with an icon, a title and message column, and a trailing
 * chevron. The click handler and ripple share one remembered interaction source. For accessibility
 * the row collapses into a single node that carries only the supplied description.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTextStyles

@Composable
fun HomeScreenBanner(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    title: String,
    message: String,
    contentDescription: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // One shape is passed to both clip and background, so the ripple and the fill follow the same
    // 10 dp corners.
    val shape = RoundedCornerShape(10.dp)
    // Remembering the source keeps the same instance across recompositions, so the press and
    // ripple state survive.
    val interactionSource = remember { MutableInteractionSource() }
    // Padding comes before clip and clickable, so the 16 dp horizontal inset stays outside the
    // tappable, rippled area.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(),
                onClick = onClick,
            )
            .background(color = color, shape = shape)
            // The whole banner is read out as one element with the given description
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics { this.contentDescription = contentDescription }
            .testTag("Home Screen Banner"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative: its description is null, and the row's cleared semantics would
        // hide it anyway.
        Image(
            painter = painterResource(id = R.drawable.ico_banner),
            contentDescription = null,
        )
        // weight(1f) gives this column all the width left after the icon and chevron, which keeps
        // the chevron at the end edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 11.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = colorResource(id = R.color.blue_navy_ternary),
                style = AppTextStyles.subheading
            )
            // No color is set here, so the message takes whatever color AppTextStyles.body
            // defines.
            Text(
                text = message,
                style = AppTextStyles.body,
            )
        }
        // enabled only decides whether the chevron is drawn; the click handler is attached either
        // way.
        if (enabled) {
            Image(
                painter = painterResource(id = R.drawable.ico_chevron_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 14.dp)
            )
        }
    }
}
