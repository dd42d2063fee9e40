package D6

import android.app.Application
import app.di6.AppComponent

/**
 * Reads the application's component for a screen's graph: the injector the application class
 * owns (app.di6.AppComponentProvider).
 */
object AppComponentProvider {
    @JvmStatic
    fun create(application: Application): AppComponent =
        (application as app.di6.AppComponentProvider).provideAppComponent()
}
