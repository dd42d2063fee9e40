/*
 * Draws a clickable row with a text label followed by a fixed logo image, exposed to accessibility
 * as a single button. The row's semantics merge its children, so the label's text becomes the
 * button's text. Separate test tags mark the row, the text and the image.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AppTextStyles

@Composable
fun TextWithImage(
    modifier: Modifier = Modifier.padding(8.dp),
    horizontalArrangement: Arrangement.Horizontal?,
    label: String,
    style: TextStyle? = null,
    onClick: (() -> Unit)?,
    textAlign: TextAlign? = null
) {
    // Reading the handler through updated state means the clickable lambda calls the latest
    // onClick passed in, even after recomposition. A null onClick still leaves the row clickable,
    // but a tap then does nothing.
    val currentOnClick by rememberUpdatedState(onClick)
    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) { role = Role.Button }
            .testTag("text_with_image")
            .clickable { currentOnClick?.invoke() },
        // A null horizontalArrangement falls back to spacing items 12.dp apart.
        horizontalArrangement = horizontalArrangement ?: Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            textAlign = textAlign,
            style = style ?: AppTextStyles.bodyText.copy(
                color = AppColors.text,
                fontWeight = FontWeight.W600
            ),
            modifier = Modifier.testTag("text_with_image_text")
        )

        Image(
            painter = painterResource(id = R.drawable.logo_short),
            contentDescription = null,
            modifier = Modifier
                .testTag("text_with_image_icon")
        )
    }
}
