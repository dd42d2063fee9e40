package home

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.homebanner.HomeBannerConfig as TopBannerConfig
import actions.BannerViewModel
import actions.HomeBannerComponent

@Composable
fun RemoteTopBannersComposable(
    banners: ArrayList<TopBannerConfig>, homeFragment: HomeFragment
) {
        // Applies 16dp padding on all four sides.
        val modifier = Modifier.padding(16.dp)
        val tap = BannerTapReference(homeFragment)

        // A new tap callback and BannerViewModel are made on each invocation. Taps reach the
        // presenter's analytics and navigation.
        HomeBannerComponent(
            modifier = modifier, viewModel = BannerViewModel(
                banners, tap
            )
        )
}
