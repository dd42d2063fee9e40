package providers

import di.AppComponent
import javax.inject.Provider

/**
 * Supplies the app's analytics from the app component on each get(); kind is the graph's slot number and
 * does not change what is supplied.
 */
class AnalyticsProvider(private val component: AppComponent, private val kind: Int = 0) : Provider<app.contracts.AnalyticsComponent> {
    override fun get(): app.contracts.AnalyticsComponent = component.analyticsComponent()
}
