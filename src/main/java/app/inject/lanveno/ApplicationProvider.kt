package app.inject.lanveno

import android.app.Application
import dagger.internal.Factory

/** Gives the Application that ApplicationModule carries into the on-demand graph. */
class ApplicationProvider(private val module: ApplicationModule) : Factory<Application> {
    override fun get(): Application = module.application
}
