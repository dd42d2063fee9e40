package providers

import di.AppComponent
import javax.inject.Provider

/**
 * Supplies the app's preferences from the app component on each get(); kind is the graph's slot number and
 * does not change what is supplied.
 */
class PreferencesProvider(private val component: AppComponent, private val kind: Int = 0) : Provider<app.remoteconfig3.AppPreferences> {
    override fun get(): app.remoteconfig3.AppPreferences = component.getAppPreferences()
}
