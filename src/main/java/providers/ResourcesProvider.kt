package providers

import di.AppComponent
import javax.inject.Provider

/**
 * Supplies the app's resources from the app component on each get(); kind is the graph's slot number and
 * does not change what is supplied.
 */
class ResourcesProvider(private val component: AppComponent, private val kind: Int = 0) : Provider<app.navigation.AndroidResourceProvider> {
    override fun get(): app.navigation.AndroidResourceProvider = component.getAndroidResourceProvider()
}
