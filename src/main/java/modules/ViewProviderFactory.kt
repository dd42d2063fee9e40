package modules

import app.di8.ActivityModule
import app.navigation.AppNavigator

/**
 * Builds the navigator of the module's activity.
 */
object ViewProviderFactory {
    @JvmStatic
    fun provide(module: ActivityModule): AppNavigator = AppNavigator(module.activity)
}
