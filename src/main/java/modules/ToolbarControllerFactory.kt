package modules

import app.analytics3.ToolbarController
import app.di8.ActivityModule
import app.navigation.ActivityProvider
import dagger.internal.Preconditions
import app.contracts.ToolbarController as ToolbarSurface

/**
 * Provides the toolbar of a screen, built on the activity of its activity module.
 */
object ToolbarControllerFactory {
    @JvmStatic
    fun provide(module: ActivityModule, activityProvider: ActivityProvider): ToolbarSurface {
        Preconditions.checkNotNull(activityProvider)
        return Preconditions.checkNotNullFromProvides(ToolbarController(module.activity))
    }
}
