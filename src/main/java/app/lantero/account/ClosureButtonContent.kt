/*
 * Draws the account closure screen's top bar. Its title comes from the
 * account_closure_screen_title string, and its navigation action calls the passed finish action.
 */
package app.lantero.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.compose.AppTopBar
import app.ui.compose.OpalTravelTopAppBarOptions
import app.ui.events.FinishActivityAction

@Composable
fun ClosureButtonContent(
    onCloseClick: FinishActivityAction
) {
    AppTopBar(
        OpalTravelTopAppBarOptions(
            title = stringResource(id = R.string.account_closure_screen_title),
            navigationAction = {
                onCloseClick()
            }
        ),
    )
}
