/*
 * Ends the bus search screen and moves on based on the origin recorded in BusSearchState:
 * returnResult sends the chosen stops back to the caller, and the open and navigate methods pick a
 * target activity per origin. Every path through returnResult ends in closeScreen.
 */
package au.com.calvelix.travel.application.presentation.bussearch

import android.app.Activity
import android.content.Intent
import app.navigation.AppNavigator
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState.Origin
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.BusRouteSearchActivity
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.from.BusRouteStopSelectFromActivity
import javax.inject.Inject

class BusSearchRouter @Inject constructor(
        internal val activity: Activity,
        private val navigationSurface: AppNavigator,
        private val state: BusSearchState
) {

    fun closeScreen() {
        // release the bus search component held by the application
        activity.also {
            it.finish()
            (it.application as App).busSearchComponent = null
        }
    }

    fun returnResult() {

        val from = state.fromStop
        val to = state.toStop

        // Only a pair of stops counts as a result: with either one null the caller gets
        // RESULT_CANCELED and no extras.
        if (from != null && to != null) {
            val intent = Intent()
            intent.putExtra("EXTRA_BUS_SEARCH_FROM", from)
            intent.putExtra("EXTRA_BUS_SEARCH_TO", to)
            intent.putExtra("EXTRA_BUS_SEARCH_TYPE", state.searchType)
            // The result is set before closeScreen calls finish, so it is delivered when this
            // activity finishes.
            activity.setResult(Activity.RESULT_OK, intent)
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
        }
        closeScreen()
    }

    fun openFromStopSelection() = when (state.origin) {
        is Origin.NewTrip -> activity.startActivity(Intent(activity, BusRouteStopSelectFromActivity::class.java))
        is Origin.EditTrip -> BusRouteStopSelectFromActivity.Launcher.start(activity, null, null, null)
        is Origin.Notification -> activity.startActivity(Intent(activity, BusRouteStopSelectFromActivity::class.java))
    }

    fun navigateToOrigin() = when (state.origin) {
        is Origin.NewTrip -> navigationSurface.openScreen(BusSearchActivity::class.java, null)
        is Origin.EditTrip -> returnResult()
        is Origin.Notification -> navigationSurface.openScreen(BusRouteSearchActivity::class.java, null)
    }

}
