/*
 * Takes an entry navigator plus analytics, app-config and remote-config collaborators by
 * constructor injection. It declares the navigator contract for opening search or the trip
 * planner, applying transport modes and closing.
 */
package au.com.calvelix.travel.application.presentation.newtrip.entrypoint

import au.com.calvelix.travel.application.domain.models.TransportMode
import mvp.BasePresenter
import app.di7.AppConfig
import app.contracts.AnalyticsComponent
import repository.RemoteConfig
import javax.inject.Inject

class EntryPointViewModel @Inject constructor(
        val viewSurface: EntryNavigator,
        val analyticsComponent: AnalyticsComponent,
        val appConfig: AppConfig,
        val remoteConfigRepository: RemoteConfig
) : BasePresenter() {

    interface EntryNavigator {
        fun openSearch()
        /**
         * Modes arrive as a Set, so each mode is passed at most once.
         */
        fun applyTransportModes(modes: Set<TransportMode>)
        fun close()
        fun openTripPlanner()
    }
}
