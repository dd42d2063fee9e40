/*
 * Renders the sign-in "more info" screen: a scaffold with a close button in its bottom bar,
 * wrapped around a column holding a close icon, title, description, divider and a list of identity
 * options. The same closeAction goes to both the bottom button and the top icon, so either one
 * closes the screen. The scaffold's content padding is passed into the content so the body is laid
 * out clear of the bottom bar.
 */
package app.auth.signin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.compose.PrimaryButton as primaryButton

/**
 * The opt-in is required for testTagsAsResourceId, which exposes Compose test tags as view
 * resource ids for UI automation on this screen.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun SignInMoreInfoScreen(
    closeAction: () -> Unit
) {
    Scaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        bottomBar = {
            Row(
                modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 32.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                primaryButton(
                    onClick = closeAction,
                    text = stringResource(id = R.string.signin_more_info_close_button_text)
                )
            }
        }
    ) {
        // Here it is the Scaffold's inner padding, which includes the space taken by the bottom
        // bar.
        SignInMoreInfoScreenContent(Modifier.padding(it), closeAction)
    }
}

@Composable
fun SignInMoreInfoScreenContent(
    modifier: Modifier,
    closeAction: () -> Unit
) {
    // Makes the icon click call the latest closeAction passed to this composable, even when a
    // recomposition supplies a new lambda.
    val currentCloseAction by rememberUpdatedState(closeAction)
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 30.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(id = R.string.cur_back_button_text),
            modifier = Modifier
                .size(30.dp)
                .clickable(
                    onClick = { currentCloseAction() }
                ),
            tint = AppColors.textPrimary
        )
        Text(
            text = stringResource(id = R.string.signin_more_info_title),
            modifier = Modifier
                .padding(vertical = 24.dp),
            style = MaterialTheme.typography.h3.copy(
                color = AppColors.textPrimary,
                fontWeight = FontWeight.SemiBold
            )
        )
        Text(
            text = stringResource(id = R.string.signin_more_info_description),
            style = MaterialTheme.typography.body2.copy(
                color = AppColors.textPrimary
            )
        )
        Divider(
            modifier = Modifier
                .padding(vertical = 24.dp),
            color = AppColors.divider
        )
        // Every option is emitted inside one lazy item, so all are composed together rather than
        // one at a time. Display order follows the list order.
        LazyColumn {
            item {
                getOptionsList().forEach {
                    IdentitySettingsWidget(it)
                }
            }
        }
    }
}
