package ondemand.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import ui.ondemand.CardContentParams
import ui.ondemand.InfoPage
import ondemand.R

/**
 * The on-demand screens' scaffold: a top bar over the content, with test tags exposed as resource
 * ids, and a blocking progress dialog showing [loadingDialogMessage] while [showLoadingDialog].
 */
@Composable
fun AppBasicScreen(
    showLoadingDialog: Boolean,
    topBar: @Composable () -> Unit,
    loadingDialogMessage: String,
    testTag: String,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = Modifier
            .semantics(mergeDescendants = false, properties = testTagsAsResourceIdSemantics)
            .testTag(testTag),
        topBar = topBar,
        content = content,
    )
    if (showLoadingDialog) {
        AlertDialog(
            onDismissRequest = {},
            buttons = {},
            text = {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.padding(8.dp))
                    Text(text = loadingDialogMessage)
                }
            },
        )
    }
}

/** The service-area or profile check failed: says so and offers to try again. */
@Composable
fun tripGenericErrorContent(
    modifier: Modifier,
    onRetry: () -> Unit,
) {
    InfoPage(
        modifier = modifier,
        contentParams = CardContentParams(
            imageIcon = R.drawable.opal_ic_network_error,
            imageModifier = Modifier.padding(top = 60.dp, bottom = 71.dp).size(150.dp),
            spacer = 16.dp,
            title = stringResource(R.string.ondemand_error_generic_title),
            message = stringResource(R.string.ondemand_error_generic_message),
            primaryCtaText = stringResource(R.string.try_again),
            primaryAction = onRetry,
        ),
    )
}

/** The user's profile lacks details the service needs: sends the user off to update them. */
@Composable
fun tripMissingDetailsErrorContent(
    modifier: Modifier,
    onUpdate: () -> Unit,
) {
    InfoPage(
        modifier = modifier,
        contentParams = CardContentParams(
            imageIcon = R.drawable.ic_common_error,
            imageModifier = Modifier.padding(top = 60.dp, bottom = 71.dp).size(150.dp),
            spacer = 16.dp,
            title = stringResource(R.string.ondemand_error_missing_details_title),
            message = stringResource(R.string.ondemand_error_missing_details_message),
            primaryCtaText = stringResource(R.string.ondemand_error_missing_details_cta),
            primaryAction = onUpdate,
        ),
    )
}

/** The user is not signed in; there is nothing to do on this screen but go back. */
@Composable
fun notSignedInErrorContent(
    modifier: Modifier,
) {
    Box(modifier = modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
        Text(text = stringResource(R.string.ondemand_error_not_signed_in_message))
    }
}
