/*
 * Shows the banners held by BannerViewModel as a start-aligned column of home banner views, spaced
 * 8 dp apart. The state flow is collected here, so each new ViewState recomposes the column. Each
 * banner gets an accessibility label built from its text and a BannerTapAction, which sends taps
 * back to the view model's callback.
 */
package actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.HomeBannerView as homeBannerView

@Composable
fun HomeBannerComponent(
    modifier: Modifier?,
    viewModel: BannerViewModel,
) {
    // collectAsState subscribes to the flow during composition, so reading state here recomposes
    // the column whenever bannerState emits.
    val state by viewModel.bannerState.collectAsState()
    val banners = state.bannersList

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Empty heading, title or description parts are dropped before joining. For example,
        // heading "LIVE", an empty title and description "Kick-off" give "LIVE, Kick-off" with no
        // stray commas.
        banners.forEach { banner ->
            val accessibilityLabel = listOf(
                banner.heading,
                banner.title,
                banner.description
            ).filter { it.isNotEmpty() }.joinToString(", ")

            // A null modifier falls back to the empty Modifier, and the same modifier is passed to
            // every banner in the list.
            homeBannerView(
                modifier = modifier ?: Modifier,
                isClickable = banner.enableClick,
                backgroundColour = banner.backgroundColor,
                leftIcon = banner.iconId,
                heading = banner.heading,
                headingColour = banner.headingColor,
                title = banner.title,
                titleColour = banner.titleColor,
                description = banner.description,
                descriptionColour = banner.descriptionColor,
                linkColour = banner.chevronColor,
                contentDescription = accessibilityLabel,
                onClick = BannerTapAction(viewModel, banner)
            )
        }
    }
}
