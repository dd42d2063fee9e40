/*
 * Holds the top-bar back-arrow icon as one shared composable lambda, drawing the back drawable
 * with its localized content description.
 */
package app.ui.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object BackButtonSingletons {
    val backButtonIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_top_bar_back_arrow_25),
            contentDescription = stringResource(id = R.string.cd_top_bar_back_button)
        )
    }
}
