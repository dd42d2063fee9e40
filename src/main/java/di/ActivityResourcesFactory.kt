package di

import app.di8.ActivityModule
import app.navigation.AndroidResourceProvider

/**
 * Builds the resource provider of the module's activity.
 */
object ActivityResourcesFactory {
    @JvmStatic
    fun provide(module: ActivityModule): AndroidResourceProvider = AndroidResourceProvider(module.activity)
}
