package app.renreto

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.compose.AppTopBar
import app.ui.compose.TopAppBarOptions
import au.com.lansaria.auth.ui.DropoffExitAction

internal class ErrorButtonContent(
    val dropoffExitAction: DropoffExitAction
) {
    @Composable
    operator fun invoke() {
        // The back icon runs the same dropoff exit as the screen's return button. The icon and
        // description go in as resource ids, but the title is resolved here with stringResource.
        AppTopBar(
            options = TopAppBarOptions(
                navigationIcon = R.drawable.ic_appbar_back,
                navigationAction = { dropoffExitAction() },
                navigationIconDescription = R.string.nsw_btn_description_back,
                title = stringResource(id = R.string.nsw_error_title),
            )
        )
    }
}
