package common

import app.di6.AppComponent
import javax.inject.Provider

/**
 * One dependency of the application injector, chosen by [index]: 0 the Gson instance, 1 the remote
 * configuration.
 */
class AppDependencyProvider(private val appComponent: AppComponent, private val index: Int) : Provider<Any> {
    override fun get(): Any = when (index) {
        0 -> appComponent.gson()
        else -> appComponent.firebaseRemoteConfigComponent()
    }
}
