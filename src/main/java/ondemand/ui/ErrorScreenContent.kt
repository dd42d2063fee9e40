/*
 * Builds the error screen's top bar as a lambda, with the logo as a navigation icon that calls
 * onBack and a title from the error type's string resource.
 */
package ondemand.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.ui.compose.AppTopBar
import app.ui.compose.TopAppBarOptions
import app.ui.events.ErrorType
import ondemand.R

/**
 * remember keyed on onBack keeps one action lambda across recompositions until onBack changes.
 */
fun topAppBar(onBack: () -> Unit, state: ErrorType): @Composable () -> Unit = {
    AppTopBar(
        options = TopAppBarOptions(
            navigationIcon = R.drawable.app_logo,
            navigationIconDescription = R.string.accessibility_home,
            navigationAction = remember(onBack) { { onBack() } },
            title = stringResource(state.title)
        )
    )
}
