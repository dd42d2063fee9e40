/*
 * Keeps the close button's cancel icon as one shared composable lambda, 28 dp wide with its height
 * wrapped to the drawable and with a localized content description.
 */
package app.ui.compose

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object CloseButtonSingletons{
    /**
     * Because it is defined once here, CloseButton passes the same lambda instance on every
     * composition.
     */
    val closeButtonIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_cancel),
            contentDescription = stringResource(id = R.string.cd_close_button),
            modifier =
            Modifier
                .width(28.dp)
                .wrapContentHeight()
        )
    }

}
