/*
 * Draws the missing first name and last name error screen: an illustration, heading, body text and
 * the Instructions link sit in a centred area that can scroll, with a return button held below it.
 * The modifier and both actions are fixed at construction, and invoke takes the padding from the
 * enclosing scaffold. The update-details action goes to the Instructions link and the dropoff exit
 * action to the bottom button.
 */
package app.renreto

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import au.com.lansaria.auth.ui.DropoffExitAction
import au.com.lansaria.auth.ui.UpdateDetailsRedirectAction
import app.ui.compose.PrimaryButton

internal class ErrorScreenContent(
    val modifier: Modifier,
    val onPrimaryClick: UpdateDetailsRedirectAction,
    val onSecondaryClick: DropoffExitAction
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Scaffold padding is applied before fillMaxHeight and the white background, so the
        // background starts inside the bars. The second padding insets the content 16 dp at the
        // sides, 40 dp above and 20 dp below.
        Column(
            modifier = modifier
                .padding(padding)
                .fillMaxHeight()
                .background(color = Color.White)
                .padding(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this column whatever height the button column leaves, so the button
            // stays at the bottom. verticalScroll lets long text scroll within that space instead
            // of pushing the button off screen.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription keeps screen readers from announcing the image, and
                // FillBounds stretches the drawable to exactly 150 by 150 dp.
                Image(
                    painter = painterResource(id = R.drawable.invoice_iilustration),
                    modifier = Modifier.size(150.dp),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
                Spacer(modifier = Modifier.height(22.dp))
                // Both strings are resolved here because stringResource is composable and cannot
                // be called inside the semantics block below.
                val headingDescription = stringResource(id = R.string.nsw_missing_fn_ln_heading_desc)
                val heading = stringResource(id = R.string.nsw_missing_fn_ln_heading)
                Text(
                    modifier = Modifier.semantics {
                        this.contentDescription = headingDescription
                    },
                    text = heading,
                    style = MaterialTheme.typography.h5.copy(
                        color = AppColors.HeadingText,
                        fontWeight = FontWeight.W600
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(id = R.string.nsw_missing_fn_ln_body),
                    style = MaterialTheme.typography.body2.copy(
                        color = AppColors.bodyText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The inline link in Instructions triggers the update-details redirect action.
                Instructions(
                    onLinkClick = onPrimaryClick
                )
            }

            // This column is outside the weighted column, so it is measured first and always shows
            // below the scrolling content.
            Column(
                modifier = Modifier.padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The return button runs the dropoff exit action passed as onSecondaryClick.
                PrimaryButton(
                    text = stringResource(id = R.string.nsw_missing_fn_ln_return_text),
                    onClick = { onSecondaryClick() }
                )
            }
        }
    }
}
