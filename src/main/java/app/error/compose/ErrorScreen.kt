/*
 * Shows a full-screen error page built from an ErrorScreenDTO. A Scaffold holds a top bar titled
 * with the DTO's toolbar title, and an InfoPage body with a fixed network-error image and the
 * DTO's title, message and button text. The top-bar navigation icon and the primary button both
 * call onBackPressed on the dispatcher taken from LocalOnBackPressedDispatcherOwner, so whoever
 * owns that dispatcher decides what leaving means. With no owner in composition the dispatcher is
 * null, and both actions do nothing.
 */
package app.error.compose

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.compose.AppTopBar
import app.ui.compose.TopAppBarOptions
import au.com.lansaria.core.design.R
import au.com.lansaria.core.design.compose.error.ErrorScreenDTO
import ui.ondemand.CardContentParams
import ui.ondemand.InfoPage

/**
 * The caller's modifier goes only to the Scaffold. InfoPage gets a fresh modifier holding just the
 * inner padding, so the body sits below the top bar. The image's padding is applied before its
 * size, so it takes 60 + 150 + 71 = 281dp of height.
 */
@Composable
fun GenericErrorScreen(
    modifier: Modifier = Modifier,
    errorScreenDto: ErrorScreenDTO
) {
    // Disabled, so system back goes on to the navigation host, which leaves this screen; the back
    // icon and the primary button send back the same way.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // It is registered on every composition but never enabled, so NoOpBackAction never runs. If it
    // were enabled, it would take system back and do nothing with it.
    BackHandler(
        enabled = false,
        onBack = NoOpBackAction
    )
    // The semantics are chained onto the modifier parameter, so test tags resolve as
    // resource IDs under this scaffold.
    Scaffold(
        modifier = modifier.semantics(mergeDescendants = false, properties = TestTagsResourceIdSemantics),
        topBar = {
            AppTopBar(
                options = TopAppBarOptions(
                    navigationIcon = R.drawable.ic_navigation_arrow_back_black54,
                    navigationIconDescription = R.string.back_button_content_description,
                    navigationAction = { backDispatcher?.onBackPressed() },
                    title = errorScreenDto.toolBarTitle
                )
            )
        },
        content = { innerPadding ->
            val infoPageModifier = Modifier.padding(paddingValues = innerPadding)
            val contentParams = CardContentParams(
                imageIcon = R.drawable.opal_ic_network_error,
                imageModifier = Modifier
                            .padding(
                                top = 60.dp,
                                bottom = 71.dp)
                            .size(size = 150.dp),
                spacer = 16.dp,
                title = errorScreenDto.title,
                message = errorScreenDto.message,
                primaryCtaText = errorScreenDto.primaryCtaText,
                primaryAction = { backDispatcher?.onBackPressed() }
            )
            InfoPage(
                modifier = infoPageModifier,
                contentParams = contentParams
            )
        }
    )
}
