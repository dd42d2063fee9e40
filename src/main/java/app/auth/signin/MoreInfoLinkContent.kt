/*
 * Renders the more-information link and moves keyboard focus onto it when the shared focused-field
 * state names this link. The FocusRequester passed in must be the one attached here. focusedField
 * is shared with the sign-in screen's focus handlers, which write to it when a field gains focus.
 */
package app.auth.signin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import au.com.lansaria.auth.ui.NavigateToMoreInfoAction
import auth.compose.AuthError

// More information link; requests focus when it is the focused field
internal class MoreInfoLinkContent(
    private val focusRequester: FocusRequester,
    private val onMoreInfo: NavigateToMoreInfoAction,
    private val focusedField: MutableState<AuthError>
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        val baseStyle = MaterialTheme.typography.body2
        val textStyle = baseStyle.copy(
            color = MaterialTheme.colors.primary,
            fontWeight = FontWeight.SemiBold
        )

        // Modifier order matters here. focusRequester and focusable come before clickable, so the
        // text can take focus. The outer 28dp padding lies outside the tap area, while the inner
        // 16dp horizontal padding is inside it.
        Text(
            text = stringResource(R.string.lansaria_signin_moreinformation),
            modifier = Modifier
                .padding(start = 28.dp, top = 8.dp)
                .focusRequester(focusRequester)
                .focusable()
                .clickable { onMoreInfo() }
                .onGloballyPositioned {
                    // This runs on every layout placement, so focus is requested again each time
                    // the link is positioned while it is still the focused field.
                    if (focusedField.value == AuthError.TRANSPORT_CONNECT_SIGN_IN_MORE_INFORMATION) {
                        focusRequester.requestFocus()
                    }
                }
                .padding(horizontal = 16.dp),
            style = textStyle
        )
    }
}
