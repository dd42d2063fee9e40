/*
 * Renders a full-height white page with an image, a centred title and a message from
 * CardContentParams, plus one primary button below them. The middle column takes whatever height
 * the top spacer and the button leave, and scrolls inside that space, so long text never pushes
 * the button off screen. The page keeps no state of its own: the button's click goes straight to
 * contentParams.primaryAction.
 */
package ui.ondemand

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.compose.PrimaryButton as primaryButton

@Composable
fun InfoPage(
    modifier: Modifier,
    contentParams: CardContentParams
) {
    // Background comes before padding in the chain, so the white fill covers the padded margins
    // too and not only the content area.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(Color.White)
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 20.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(16.dp))

        // weight(1f) gives this column only the height that is left over. verticalScroll then lets
        // its content move inside that height instead of growing the page.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is not announced by screen readers, and FillBounds stretches it to the
            // size set by contentParams.imageModifier without keeping its aspect ratio.
            Image(
                painter = painterResource(id = contentParams.imageIcon),
                contentDescription = null,
                modifier = contentParams.imageModifier,
                contentScale = ContentScale.FillBounds
            )

            Text(
                text = contentParams.title,
                style = MaterialTheme.typography.h5.copy(
                    color = Color.Black,
                    fontWeight = FontWeight.SemiBold
                ),
                textAlign = TextAlign.Center
            )

            // The gap between title and message comes from contentParams.spacer, so each caller
            // sets its own spacing.
            Spacer(modifier = Modifier.height(contentParams.spacer))

            Text(
                text = contentParams.message,
                style = MaterialTheme.typography.body2
                    .copy(fontSize = 14.sp),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))
        }

        // The button sits outside the scrolling column, so it stays visible at the bottom however
        // much the message scrolls.
        Column {
            primaryButton(
                onClick = contentParams.primaryAction,
                text = contentParams.primaryCtaText,
                iconRes = contentParams.primaryCtaIcon
            )
        }

    }
}
