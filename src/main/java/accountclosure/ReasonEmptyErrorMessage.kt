/*
 * Shows the empty-reason error text in the theme's error colour, and lets the caller move focus
 * onto it through the given requester. It is declared on AnimatedVisibilityScope, so it can only
 * be called inside animated-visibility content.
 */
package accountclosure

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import app.ui.theme.AppTextStyles

@Composable
fun AnimatedVisibilityScope.ReasonEmptyErrorMessage(focusRequester: FocusRequester, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(id = R.string.reason_empty_error_message),
            modifier = Modifier
                .focusRequester(focusRequester)
                .focusable()
                .then(modifier),
            style = AppTextStyles.errorText.copy(color = MaterialTheme.colors.error)
        )
    }
}
