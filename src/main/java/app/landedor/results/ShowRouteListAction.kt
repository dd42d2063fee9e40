/*
 * On any view click, passes the captured GalreTorAlert list to navigator.openServiceInformation
 * exactly as given, even if the list is empty.
 */
package app.landedor.results

import android.view.View
import app.landedor.GalreTorAlert
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorNavigator

class ShowRouteListAction(
    private val navigator: GalreTorNavigator,
    private val needAttentionItems: List<GalreTorAlert>,
) : (View) -> Unit {
    override fun invoke(view: View) {
        navigator.openServiceInformation(needAttentionItems)
    }
}
