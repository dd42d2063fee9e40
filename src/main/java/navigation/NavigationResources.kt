/*
 * Injected presenter that just holds the navigator and the Android resource provider as public
 * properties and adds no behaviour of its own to BasePresenter.
 */
package navigation

import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.ui.CardView2
import app.ui.ResourceProvider
import javax.inject.Inject
import mvp.BasePresenter

class NavigationResources @Inject constructor(
    navigationSurface: AppNavigator,
    resourcesSurface: AndroidResourceProvider
) : BasePresenter() {
    /** The navigator and resources the screen's clicks use. */
    val navigationSurface: AppNavigator = navigationSurface
    val resourcesSurface: AndroidResourceProvider = resourcesSurface
}
