package app.cardhome

import app.subtabs.OpalSubtab
import au.com.calvelix.travel.application.presentation.travelactivity.opal.subtabs.OpalSubtabsPresenter

/**
 * Builds the card home screen: injects the container fragment and hands out the builder for the
 * subtabs presenter.
 */
interface OpalSubtabsBuilder {
    fun subcomponentBuilder(): SubtabsBuilder

    fun inject(fragment: OpalContainerFragment)

    /** Collects the subtabs view and the tab callback; both must be set before the presenter is built. */
    class SubtabsBuilder(val component: OpalSubtabsComponent) {
        lateinit var view: OpalSubtabsPresenter.OpalSubtabsViewSurface
        lateinit var onTabSelected: (OpalSubtab) -> Unit
    }
}
