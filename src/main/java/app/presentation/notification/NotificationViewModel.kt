/*
 * Presenter that bundles the dependencies a notification screen needs: navigator, router,
 * resources, state and analytics, all supplied through injection.
 */
package app.presentation.notification

import app.contracts.AnalyticsComponent
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import mvp.BasePresenter
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider as ResourcesSurface
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import javax.inject.Inject

class NotificationViewModel @Inject constructor(
    navigationSurface: AppNavigator,
    val router: NotificationNavigator,
    resourcesSurface: AndroidResourceProvider,
    val state: NotificationState,
    val analyticsComponent: AnalyticsComponent
) : BasePresenter() {
    /**
     * The injected AppNavigator is stored again under the NavigationSurface alias type, so callers
     * see it through that narrower view.
     */
    val navigation: NavigationSurface = navigationSurface
    /**
     * The injected resource provider is likewise exposed through the ResourcesSurface alias type.
     */
    val resources: ResourcesSurface = resourcesSurface
}
