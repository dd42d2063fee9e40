/*
 * Gathers the search UI's injected collaborators into one object. Each of the ten constructor
 * arguments is republished unchanged as a property, so consumers take a single dependency.
 */
package app.search.ui

import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ErrorPresenter
import app.analytics3.PromptPresenter
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.contracts.ErrorReporter
import app.contracts.DialogPresenter
import app.newtrip.tasks.TripRepositoryFacade
import app.tripsearch.TripSearchUseCase
import app.ui.ResourceProvider
import app.billing.RemoteConfigStreams
import app.billing.TripUseCaseFactory
import recentsearch.usecase.SearchRecentLocations
import javax.inject.Inject

class SearchDependencies @Inject constructor(
    analyticsComponent: AnalyticsComponent,
    searchConfigUseCaseFactory: RemoteConfigStreams,
    recentSearchUseCaseFactory: SearchRecentLocations,
    tripUseCaseFactory: TripUseCaseFactory,
    errorsComponent: ErrorPresenter,
    promptsComponent: PromptPresenter,
    resourcesSurface: ResourceProvider,
    accessibilityComponent: AccessibilityAnnouncer,
    tripPlannerUseCaseFactory: TripSearchUseCase,
    newTripUseCaseFactory: TripRepositoryFacade,
) {

    val analytics: AnalyticsComponent = analyticsComponent

    /**
     * This is the same RemoteConfigStreams type that SearchViewModel imports as
     * SearchConfigUseCaseFactory.
     */
    val searchConfig: RemoteConfigStreams = searchConfigUseCaseFactory

    val recentSearchFactory: SearchRecentLocations = recentSearchUseCaseFactory

    val trips: TripUseCaseFactory = tripUseCaseFactory

    /**
     * It is stored as the ErrorReporter supertype, so holders of this object reach the
     * ErrorPresenter only through that interface.
     */
    val errors: ErrorReporter = errorsComponent

    /**
     * Same narrowing: the PromptPresenter is visible only as a DialogPresenter.
     */
    val prompts: DialogPresenter = promptsComponent

    val resources: ResourceProvider = resourcesSurface

    /**
     * The same narrowing applies again: the AccessibilityAnnouncer is exposed only as an
     * AccessibilityHelper.
     */
    val accessibility: AccessibilityHelper = accessibilityComponent

    val tripPlanner: TripSearchUseCase = tripPlannerUseCaseFactory

    val newTrip: TripRepositoryFacade = newTripUseCaseFactory

}
