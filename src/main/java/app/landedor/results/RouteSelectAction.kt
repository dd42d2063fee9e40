/*
 * Click callback that ignores the clicked view and asks the navigator to open service details for
 * the captured item's id.
 */
package app.landedor.results

import app.landedor.GalreTorInfo
import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorNavigator

class RouteSelectAction(
    private val navigator: GalreTorNavigator,
    private val item: GalreTorInfo,
) : (View) -> Unit {
    override fun invoke(view: View) {
        navigator.openServiceDetails(item.id)
    }
}
