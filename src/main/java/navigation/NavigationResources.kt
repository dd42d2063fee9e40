package navigation

import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.ui.CardView2
import app.ui.ResourceProvider
import javax.inject.Inject
import mvp.BasePresenter

class NavigationResources @Inject constructor(
    navigationSurface: CardView2,
    resourcesSurface: ResourceProvider
) : BasePresenter() {
    /**
     * Compiles only because the injected types can be assigned to the narrower declared types.
     */
    val navigationSurface: AppNavigator = navigationSurface
    val resourcesSurface: AndroidResourceProvider = resourcesSurface
}
