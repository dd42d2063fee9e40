/*
 * Banner composables for error and informational messages. ErrorBanner, InfoBanner and
 * InformationBanner each choose an icon, background colour and padding, then hand everything to
 * GenericBanner. GenericBanner builds one Column from top to bottom: a header row with the icon
 * and heading text, an optional description line, one row per bullet, and then any caller-supplied
 * content. Test tags on the column, icon, heading and description let UI tests find each part.
 */
package app.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.collections.persistent.PersistentListBuilderHost

/**
 * The default modifier clips to 4.dp rounded corners before painting the negative-colour
 * background, so the fill follows the rounded shape. Passing any modifier replaces this whole
 * chain, including the background and the vertical padding.
 */
@Composable
fun ErrorBanner(
    modifier: Modifier = Modifier
        .clip(RoundedCornerShape(4.dp))
        .fillMaxWidth()
        .background(colorResource(id = R.color.ds_color_negative))
        .padding(vertical = 16.dp),
    title: String?,
    description: String? = null,
    bullets: PersistentListBuilderHost<String>? = null,
    content: @Composable (() -> Unit)? = null,
) {
    GenericBanner(
        modifier = modifier,
        icon = painterResource(id = R.drawable.ic_alert_triangle_24),
        title = title,
        description = description,
        bullets = bullets,
        content = content,
    )
}

/**
 * If both title and description are null, the header row still shows the icon beside an empty
 * string.
 */
@Composable
fun GenericBanner(
    modifier: Modifier,
    icon: Painter,
    title: String?,
    description: String?,
    bullets: PersistentListBuilderHost<String>? = null,
    content: @Composable (() -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = modifier.testTag("banner")
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .padding(bottom = if (description != null) dimensionResource(id = R.dimen.default_space_0_5) else 0.dp)
        ) {
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.default_space_0_75))
                    .testTag("banner_icon")
            )

            // Without a title the description takes its place in the header row
            Text(
                text = title ?: description ?: "",
                modifier = Modifier
                    .padding(end = dimensionResource(id = R.dimen.default_space))
                    .testTag("banner_name"),
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold)
            )
        }
        // The description gets its own line only when a title fills the header. This keeps a
        // title-less description from being shown twice.
        if ((description != null) && title != null) {
            Text(
                text = description,
                modifier = Modifier
                    .padding(start = 44.dp, end = 16.dp)
                    .testTag("banner_description"),
                style = MaterialTheme.typography.body2,
            )
        }

        if (bullets != null) {
            // Null bullets and empty bullets both draw nothing. Each bullet row keeps 16.dp of
            // bottom padding, so the last one also leaves a gap before any content.
            if (!bullets.isEmpty()) {
                bullets.forEach {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier.padding(
                            start = 44.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                    ) {
                        // drawCircle's default radius is half the canvas's smaller side, so this
                        // 4.dp canvas gets a dot of 2.dp radius. The 8.dp top padding pushes the
                        // dot down beside the bullet text.
                        Canvas(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .size(4.dp),
                            onDraw = CircleDrawer
                        )

                        Text(
                            text = it,
                            style = MaterialTheme.typography.body2,
                            modifier = Modifier.padding(horizontal = 8.dp)
                        )
                    }
                }
            }
        }

        // Custom content comes last, inside the same Column, so it shares the banner's background
        // and padding.
        content?.invoke()
    }
}

@Composable
fun InfoBanner(text: String) {
    // Description and bullets are always null here, so this banner only ever shows the icon and
    // the text in the header row.
    val description: String? = null
    val bullets: PersistentListBuilderHost<String>? = null

    // mergeDescendants makes accessibility treat the banner as one node. Because the icon has no
    // content description, only the text is announced. Padding applies on all sides, unlike the
    // vertical-only 16.dp default of the other banners.
    GenericBanner(
        modifier = Modifier
            .semantics(mergeDescendants = true) {}
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.ds_color_neutral_50))
            .padding(dimensionResource(id = R.dimen.default_space)),
        icon = painterResource(id = R.drawable.ic_chart_column_24),
        title = text,
        description = description,
        bullets = bullets,
        content = null
    )
}

@Composable
fun InformationBanner(
    modifier: Modifier = Modifier
        .clip(RoundedCornerShape(4.dp))
        .fillMaxWidth()
        .background(colorResource(id = R.color.ds_color_neutral_10))
        .padding(vertical = 16.dp),
    title: String? = null,
    description: String? = null,
    content: @Composable (() -> Unit)? = null,
) {
    // This variant never shows bullets, but callers can still add a description or custom content
    // below the header.
    val bullets: PersistentListBuilderHost<String>? = null

    GenericBanner(
        modifier = modifier,
        icon = painterResource(id = R.drawable.ic_chart_column_24),
        title = title,
        description = description,
        bullets = bullets,
        content = content
    )
}
