package app.auth.signin

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** One point of the sign-in more-info list: a heading and its text. */
data class IdentitySetting(@StringRes val title: Int, @StringRes val description: Int)

/** The points the sign-in more-info screen lists, in order: the two ways to sign in. */
fun getOptionsList(): List<IdentitySetting> = listOf(
    IdentitySetting(R.string.signin_more_info_option_account_title, R.string.signin_more_info_option_account_description),
    IdentitySetting(R.string.signin_more_info_option_service_title, R.string.signin_more_info_option_service_description),
)

/** A heading and its text, as one point of the more-info list. */
@Composable
fun IdentitySettingsWidget(setting: IdentitySetting) {
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        Text(
            text = stringResource(setting.title),
            style = MaterialTheme.typography.subtitle1.copy(color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
        )
        Text(
            text = stringResource(setting.description),
            style = MaterialTheme.typography.body2.copy(color = AppColors.textPrimary)
        )
    }
}
