/*
 * Draws the disclosure content and routes its button taps to the view model. A one-time effect
 * listens for the view model's state events and closes the hosting activity when Default arrives.
 */
package au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import au.com.calvelix.travel.R
import app.ui.compose.RunTimePermissionEducationalScreen as runtimePermissionEducationalScreen

@Composable
fun NotificationsDisclosureScreen(
    viewModel: NotificationsDisclosureViewModel
) {
    // Null when the context isn't an Activity, in which case finishing is skipped.
    val activity = LocalContext.current as? Activity

    NotificationsDisclosureView(viewModel::processEvent)

    // The constant key starts the collector once and keeps it across recompositions.
    LaunchedEffect("navigation") {
        viewModel.events.collect {
            when (it) {
                DisclosureState.Default.INSTANCE -> activity?.finish()
            }
        }
    }
}

@Composable
private fun NotificationsDisclosureView(
    processEvent: (NotificationsDisclosureEvent) -> Unit
) {
    val title = stringResource(id = R.string.az_message_pr)
    val disclosure = listOf(
        stringResource(R.string.mt_climatetips),
        stringResource(R.string.mt_climateaction),
        stringResource(R.string.mt_climateinsight)
    )

    // The prefix and the separator are both commas: title T with lines A, B and C gives T,A,B,C.
    val contentDescription = "$title${disclosure.joinToString(",", ",")}"

    runtimePermissionEducationalScreen(null, Color(0), title, disclosure, contentDescription,
        onSkipClick = {
            processEvent(NotificationsDisclosureEvent.SkipClicked)

        },
        onOkClick = {
            processEvent(NotificationsDisclosureEvent.AllowClicked)
        })

}
