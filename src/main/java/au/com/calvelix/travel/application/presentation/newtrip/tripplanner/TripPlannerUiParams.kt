/*
 * Carries the view, enabled flag and state holder that TripPlannerComponent's cached providers
 * read.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner

import app.newtrip.injection.TripPlannerStateHolder

class TripPlannerUiParams(
        @JvmField val viewSurface: TripPlannerPresenter.TripPlannerView,
        @JvmField val enabled: Boolean,
        @JvmField val stateHolder: TripPlannerStateHolder,
) { }
