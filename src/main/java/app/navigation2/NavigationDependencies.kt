package app.navigation2

import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.navigation.AppNavigator as NavigationSurface
import app.navigation.AndroidResourceProvider as ResourcesSurface
import javax.inject.Inject
import mvp.BasePresenter

/**
 * Presenter helper that bundles the navigation and resource services a screen needs.
 */
class NavigationDependencies @Inject constructor(
    navigationSurface: NavigationSurface,
    resourcesSurface: ResourcesSurface,
) : BasePresenter() {

    /** Navigation abstraction used by presenters. */
    val navigation: AppNavigator = navigationSurface

    /** Resource provider. */
    val resources: AndroidResourceProvider = resourcesSurface
}
