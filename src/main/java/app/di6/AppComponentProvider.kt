package app.di6

import android.app.Application
import injection.AppInjector

/**
 * Base of the application class: it owns the application's injector, which is also the
 * [AppComponent] that screens and workers read their dependencies from.
 */
abstract class AppComponentProvider : Application() {
    abstract val appInjector: AppInjector

    fun provideAppComponent(): AppComponent = appInjector
}
