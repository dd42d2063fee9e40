package app.modules

import javax.inject.Inject

/**
 * Module of the trip summary screen; its view model is provided through
 * app.tripplanner.fares.ViewModelProviderFactory.
 */
class TripSummaryModule @Inject constructor()
