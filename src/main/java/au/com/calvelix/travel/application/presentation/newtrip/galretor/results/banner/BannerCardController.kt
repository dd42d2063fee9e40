package au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorNavigator
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import app.newtrip.banner.DisruptionBannerType
import app.contracts.AnalyticsComponent
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.BannerView2.BannerState
import javax.inject.Inject

/**
 * Configures one banner card for its type and state.
 */
class BannerCardController @Inject constructor(
    val galreTorRouter: GalreTorNavigator,
    val galreTorStateHolder: GalreTorStateHolder,
    val analyticsComponent: AnalyticsComponent
) {

    /** View driven by [BannerCardController]. */
    interface BannerCardView {

        /** Collapses the card. */
        fun collapseCard()

        /** Expands the card. */
        fun expandCard()

        /** Hides the card details. */
        fun hideDetails()

        /** Shows the "See details" button on the card. */
        fun showDetailsButton()

        /** Hides the "See details" button on the card. */
        fun hideDetailsButton()

        /** Sets the color of the card. */
        fun setCardColor(@ColorRes color: Int)

        /** Sets the title of the collapsed card. */
        fun setCollapsedTitleRes(@StringRes title: Int)

        /** Sets the title of the expanded card. */
        fun setNormalTitleRes(@StringRes title: Int)

        /** Sets the description of the expanded card. */
        fun setNormalDescriptionRes(@StringRes description: Int)

        /** Sets the close icon of the expanded card. */
        fun setNormalCloseIcon(@DrawableRes icon: Int)

        /** Sets the accessibility label for the close action. */
        fun setNormalCloseIconDescriptionRes(@StringRes description: Int)
    }

    /**
     * viewSurface and type must be set before applyState(), or the lateinit access throws.
     */
    internal lateinit var viewSurface: BannerCardView

    /**
     * Only records the last state applied; nothing is drawn until applyState() is called.
     */
    var state: BannerState = BannerState.NORMAL
    internal lateinit var type: DisruptionBannerType
    internal lateinit var onDismissCallback: () -> Unit

    /** The analytics kind of the banner's [type]. */
    fun getBannerType(): resultbanner.BannerType = resultbanner.BannerType.of(type)

    fun applyState(newState: BannerState) {
        when (newState) {
            BannerState.NORMAL -> {
                viewSurface.expandCard()

                // "See details" appears only when disruptions exist and the type supports details.
                if (galreTorStateHolder.disruptions.value.isNotEmpty() && type.hasSeeDetails) {
                    viewSurface.showDetailsButton()
                } else {
                    viewSurface.hideDetailsButton()
                }
                viewSurface.setNormalTitleRes(type.title)
                viewSurface.setNormalDescriptionRes(type.description)
                viewSurface.setNormalCloseIcon(type.closeIcon)
                viewSurface.setNormalCloseIconDescriptionRes(type.closeIconDescription)
                // Both the expanded and collapsed branches set the colour, so switching state
                // keeps the type's colour.
                viewSurface.setCardColor(type.backgroundColor)
            }
            BannerState.COLLAPSED -> {
                viewSurface.collapseCard()
                viewSurface.setCollapsedTitleRes(type.title)
                viewSurface.setCardColor(type.backgroundColor)
            }
            else -> {
                Unit
            }
        }

        // Updated after the view calls, so if one of them throws, the previous state is kept.
        state = newState
    }
}
