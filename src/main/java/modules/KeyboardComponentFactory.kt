package modules

import app.di8.ActivityModule
import app.navigation.ActivityProvider
import dagger.internal.Preconditions

/**
 * Provides the soft-keyboard surface of a screen from its activity module.
 */
object KeyboardComponentFactory {
    @JvmStatic
    fun create(module: ActivityModule, keyboard: ActivityProvider): ActivityProvider {
        Preconditions.checkNotNull(module)
        return Preconditions.checkNotNullFromProvides(keyboard)
    }
}
