/*
 * Builds a top bar whose title and single action button follow two StateFlows. It wraps the
 * composable as a (Composer, Int) function. Because both flows are collected with collectAsState,
 * a new value in either flow recomposes the content. The button's click is forwarded to `onClick`,
 * but only while `enabledFlow` holds true. No navigation action is given, so the bar carries only
 * the title and this one action.
 */
package app.ui.state

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.compose.AppTopBar
import app.ui.compose.TopAppBarOptions
import kotlinx.coroutines.flow.StateFlow

/**
 * Top bar of the [SubscriptionSettingsScreen], with its title and enabled state taken from the given flows.
 */
internal class SettingsCardBody(
    private val onClick: () -> Unit,
    private val titleFlow: StateFlow<String>,
    private val enabledFlow: StateFlow<Boolean>
) : Function2<Composer, Int, Unit> {

    /**
     * `enabled` is collected before the bar is built, so the actions lambda captures the value
     * read in this composition. When enabledFlow is false, the IconButton ignores taps.
     */
    private val content: @Composable () -> Unit = {
        val enabled = enabledFlow.collectAsState().value
        AppTopBar(
            options = TopAppBarOptions(
                navigationAction = null,
                title = titleFlow.collectAsState().value,
                actions = {
                    IconButton(onClick = onClick, enabled = enabled) {
                        // The drawable supplies the icon, and the settings string resource gives
                        // it a content description for accessibility services.
                        Icon(
                            painter = painterResource(R.drawable.background_button),
                            contentDescription = stringResource(R.string.button_label_settings)
                        )
                    }
                }
            ),
        )
    }

    // A composable lambda runs as a (Composer, Int) function.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}
