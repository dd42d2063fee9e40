/*
 * Adapts the presenter's header refresh to a callback that takes a state config.
 */
package L3

import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorHeaderPresenter

internal class HeaderSelectionCallback(
    private val header: GalreTorHeaderPresenter,
) : (GalreTorStateHolder.GalreTorStateConfig) -> Unit {
    /**
     * The config is ignored; every call just refreshes the header.
     */
    override fun invoke(config: GalreTorStateHolder.GalreTorStateConfig) = header.refreshHeader()
}
