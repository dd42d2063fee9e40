/*
 * Handles a widget redirection in two steps. The outer lambda asks the activity's presenter for
 * GalreTor results, then switches to the main dispatcher to run the inner lambda, which acts on
 * those results. With results, the inner lambda opens the GalreTor screen and marks the widget as
 * its origin. Without results, it selects the saved trips tab in the bottom navigation.
 */
package app.launcher

import android.content.Intent
import app.navigation4.MainTab
import app.widget.model.WidgetRedirectionTripDTO
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorActivity
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorFlowType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GalreTorLaunchLambda(
    val activity: MainActivity,
    val input: WidgetRedirectionTripDTO
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val galreTorResults = activity.presenter.findGalreTorResults(input)
        // Starting activities and touching views must happen on the main thread, so the results
        // are handed to the inner lambda through withContext on Dispatchers.Main.
        withContext(
            Dispatchers.Main,
            StartGalreTorLambda(galreTorResults, activity)
        )
    }

    class StartGalreTorLambda(
        val results: GalreTorFlowType.Results?,
        val activity: MainActivity
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            if (results != null) {
                val intent = Intent(activity, GalreTorActivity::class.java)
                intent.putExtra("EXTRA_FLOW_TYPE", results)
                intent.putExtra("EXTRA_ORIGIN", "Widget")
                // When a request code is present, the screen is started for a result with that
                // code narrowed to Int; otherwise it is started plainly.
                val requestCode = results.requestCode
                if (requestCode != null) {
                    activity.startActivityForResult(intent, requestCode.toInt())
                } else {
                    activity.startActivity(intent)
                }
            } else {
                activity.activityMainBinding.bottomNavigation.presenter.onItemSelected(MainTab.SAVED_TRIP.itemId)
            }
        }
    }
}
