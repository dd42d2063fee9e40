/*
 * Draws the service-area screen's top bar with the select-service-area title and a close icon.
 */
package app.ondemand.servicearea

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.compose.AppTopBar
import app.ui.compose.TopAppBarOptions

internal class ServiceAreaAppBarContent(
    private val activity: Activity?,
) {
    @Composable
    operator fun invoke() {
        val localCloseIcon = R.drawable.ic_close
        val localString = stringResource(R.string.select_service_area_title)
        // Kind 0 makes the close icon finish the held activity, so a null activity leaves the icon
        // doing nothing.
        val closeAction = CloseAction(activity, 0)
        AppTopBar(TopAppBarOptions(navigationIcon = localCloseIcon, navigationIconDescription = R.string.close, navigationAction = closeAction, title = localString))
    }
}
