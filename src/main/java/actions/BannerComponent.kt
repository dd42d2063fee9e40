package actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.homeBannerView

@Composable
fun HomeBannerComponent(
    modifier: Modifier?,
    viewModel: BannerViewModel,
) {
    // The column recomposes each time bannerState emits a new list.
    val state by viewModel.bannerState.collectAsState()
    val banners = state.bannersList

    // Banners stack in list order with an 8dp gap between them.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Empty parts are left out, so the label has no stray commas. For example, heading "LIVE",
        // an empty title and description "Kick-off" give "LIVE, Kick-off".
        banners.forEach { banner ->
            val accessibilityLabel = listOf(
                banner.heading,
                banner.title,
                banner.description
            ).filter { it.isNotEmpty() }.joinToString(", ")

            // Every banner view gets the same modifier, which may be null.
            homeBannerView(
                modifier = modifier,
                isClickEnabled = banner.isTapEnabled,
                cardBackgroundColor = banner.cardBackground,
                icon = banner.iconResId,
                headingText = banner.heading,
                headingTextColor = banner.headingTextColor,
                titleText = banner.title,
                titleTextColor = banner.titleTextColor,
                descriptionText = banner.description,
                descriptionTextColor = banner.descriptionTextColor,
                chevronColor = banner.chevronColor,
                accessibilityLabel = accessibilityLabel,
                onClick = BannerTapAction(viewModel, banner)
            )
        }
    }
}
