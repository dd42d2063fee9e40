/*
 * Captures a modifier and view model and renders the on-demand home screen with them.
 */
package app.ondemand.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

public class ContentWrapper(
    public val modifier: Modifier,
    public val viewModel: TripsViewModel,
) {

    @Composable
    public fun Content() {
        OnDemandHome(modifier, viewModel)
    }
}
