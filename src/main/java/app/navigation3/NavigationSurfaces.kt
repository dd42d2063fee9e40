/*
 * Presenter that only groups the navigator, resource provider and analytics component for
 * injection as one object.
 */
package app.navigation3

import mvp.BasePresenter
import app.contracts.AnalyticsComponent
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import javax.inject.Inject

internal class NavigationSurfaces @Inject constructor(
    val navigationSurface: AppNavigator,
    val resourcesSurface: AndroidResourceProvider,
    val analyticsComponent: AnalyticsComponent
) : BasePresenter()
