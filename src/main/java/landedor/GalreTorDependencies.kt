/*
 * Injectable holder that exposes a navigator, a state holder and an analytics component as public
 * properties. It has no behaviour of its own and only groups the three for constructor injection.
 */
package landedor

import app.contracts.AnalyticsComponent
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorNavigator
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import javax.inject.Inject

class GalreTorDependencies  @Inject constructor(public val galreTorRouter: GalreTorNavigator, public val galreTorStateHolder: GalreTorStateHolder, public val analyticsComponent: AnalyticsComponent) {

}
