/*
 * Lays out a full-screen explanation shown before a runtime permission request. An illustration, a
 * title and any number of message paragraphs fill the upper part, and a full-width confirm button
 * with a skip link sits at the bottom. The upper column takes all leftover height through its
 * weight, which pushes the actions to the lower edge. The screen keeps no state; results leave
 * only through the two callbacks.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AppTextStyles as AppTypography

@Composable
fun RunTimePermissionEducationalScreen(
    modifier: Modifier?,
    color: Color,
    title: String,
    messages: List<String>,
    contentDescription: String,
    onSkipClick: () -> Unit,
    onOkClick: () -> Unit,
) {
    // The passed modifier and color are not applied: the screen always fills the available space on white.
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Image, title and messages are read out as one element with the given description.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 34.dp, top = 34.dp, end = 34.dp)
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics { this.contentDescription = contentDescription },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image has no description of its own because the merged group announces the
            // single description passed in.
            Image(
                painter = painterResource(R.drawable.runtime_permission_painter),
                contentDescription = null,
                modifier = Modifier.wrapContentSize(),
            )
            Text(
                title,
                modifier = Modifier.padding(top = 24.dp),
                style = AppTypography.title,
            )
            // An empty list leaves just the image and title, and each message adds a centred
            // paragraph 24 dp below the one before.
            for (message in messages) {
                Text(
                    message,
                    modifier = Modifier.padding(top = 24.dp),
                    textAlign = TextAlign.Center,
                    style = AppTypography.body,
                )
            }
        }
        // This column has no weight, so it is measured at its natural height first and the
        // weighted column above gets whatever height remains.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The lambda forwards each tap to onOkClick, and the test tag lets UI tests find this
            // action.
            PrimaryButton(
                Modifier.testTag("ok_button").fillMaxWidth().height(48.dp),
                true,
                { onOkClick() },
                stringResource(R.string.runtime_permission_run_time_permission_educational_screen),
            )
            // Skip is plain clickable text styled as a link rather than a second button, tagged
            // skip_button for tests.
            Text(
                stringResource(R.string.runtime_permission_text),
                modifier = Modifier.testTag("skip_button").clickable { onSkipClick() },
                style = AppTypography.link.copy(color = AppColors.textLink),
            )
        }
    }
}
