/*
 * Holds the disruption banner types waiting to be shown and turns them into view calls.
 * LateWelbeBexLambda and MisleadingWelbeBexLambda add types to pendingBanners and then call
 * refresh, which renders every pending banner in insertion order or hides the container when none
 * remain. refresh also logs analytics for certain one- or two-banner combinations and then fires
 * the show or hide callback. viewSurface and the lateinit callbacks must be assigned before the
 * first refresh, or Kotlin throws UninitializedPropertyAccessException.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner

import androidx.annotation.VisibleForTesting
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import app.newtrip.banner.DisruptionBannerType
import app.contracts.AnalyticsComponent
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.BannerView2.BannerState
import app.navigation.AndroidResourceProvider
import app.settings.ConfigDependencies
import text.TextJoiner
import welbebex.TripTimingDependencies
import app.ui.ResourceProvider
import javax.inject.Inject
import java.util.LinkedHashSet

class GalreTorBannerPresenter @Inject constructor(
    val galreTorStateHolder: GalreTorStateHolder,
    val disruptionUseCaseFactory: ConfigDependencies,
    val misleadingTripUseCaseFactory: TripTimingDependencies,
    val analyticsComponent: AnalyticsComponent,
    resourcesSurface: AndroidResourceProvider
) {

    /** View driven by [GalreTorBannerPresenter]. */
    interface BannerViewSurface {

        /** Renders the banner for [type] in [state] with [description] as its content description. */
        fun showBanner(type: DisruptionBannerType, state: BannerState, description: String)

        /** Clears the banners. */
        fun clear()

        /** Shows the banner container. */
        fun show()

        /** Hides the banner container. */
        fun remove()
    }

    internal lateinit var viewSurface: BannerViewSurface
    internal lateinit var onShowCallback: () -> Unit
    internal lateinit var onHideCallback: () -> Unit
    internal lateinit var onDismissCallback: () -> Unit

    /** Reads Android resources. */
    val resourcesSurface: ResourceProvider = resourcesSurface

    /**
     * A LinkedHashSet ignores a type added twice and keeps insertion order, so the most recently
     * added new type is rendered last and is the one expanded.
     */
    val pendingBanners = LinkedHashSet<DisruptionBannerType>()

    @VisibleForTesting
    internal fun refresh() {
        // With nothing pending the container is removed and onHideCallback runs; no analytics are
        // logged.
        if (pendingBanners.isEmpty()) {
            viewSurface.remove()
            onHideCallback()
        } else {
            viewSurface.show()
            // Each banner's position is 1-based, so with three pending banners the first is
            // formatted as position 1 of 3 and only index 2 gets NORMAL.
            pendingBanners.forEachIndexed { index, banner ->
                val indexCurrent = index + 1

                // Only the last banner is expanded, the others are collapsed.
                val state = if (index == pendingBanners.size - 1) BannerState.NORMAL else BannerState.COLLAPSED

                // The content description is the banner's own description, then ", ", then the
                // formatted position string.
                val contentDescription = TextJoiner.join(
                    resourcesSurface.getString(banner.contentDescription),
                    ", ",
                    resourcesSurface.getString(R.string.banner_disruption_index, indexCurrent, pendingBanners.size)
                )

                viewSurface.showBanner(banner, state, contentDescription)
            }

            // Analytics are logged only for exactly one or exactly two banners; three or more
            // pending banners log nothing here.
            if (pendingBanners.size == 1) {
                when (pendingBanners.first()) {
                    DisruptionBannerType.MAJOR_DELAY -> analyticsComponent.logDisruptionBannerDelayDisplayed()

                    DisruptionBannerType.TRACK_WORK -> analyticsComponent.logDisruptionBannerTrackworkDisplayed()

                    DisruptionBannerType.MISLEADING -> analyticsComponent.logDisruptionBannerDisplayed()

                    else -> Unit
                }
            } else if (pendingBanners.size == 2) {
                val pairOfSchedulesAndMisleading = listOf(DisruptionBannerType.MAJOR_DELAY, DisruptionBannerType.MISLEADING)
                // Because the set has exactly two members here, containsAll means these are
                // precisely the two pending types, in either order.
                if (pendingBanners.containsAll(pairOfSchedulesAndMisleading)) {
                    analyticsComponent.logDirectServicesDelayed()
                } else {
                    val pairOfTrackWorkAndMisleading = listOf(DisruptionBannerType.TRACK_WORK, DisruptionBannerType.MISLEADING)
                    // Any other pair, such as MAJOR_DELAY with TRACK_WORK, logs nothing.
                    if (pendingBanners.containsAll(pairOfTrackWorkAndMisleading)) {
                        analyticsComponent.logDirectServicesTrackwork()
                    }
                }
            }

            // Runs after every banner has been passed to showBanner.
            onShowCallback()
        }
    }
}
