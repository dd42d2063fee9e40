/*
 * Holds one shared composable lambda that draws the notification icon with a localised content
 * description; both resources are resolved inside the composition each time it runs.
 */
package app.ui.state

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import au.com.calvelix.travel.application.R

object SubscriptionSettingsIconLambda {
    val instance: @Composable () -> Unit = {
        val painter = painterResource(
            R.drawable.ic_icon24_notification
        )

        val desk = stringResource(
            R.string.compose_icon_description_subscription_settings_icon
        )

        Image(
            painter,
            desk
        )
    }
}
