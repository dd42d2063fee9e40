package di

import android.app.Application
import app.di6.AppComponent
import au.com.calvelix.travel.application.App

/** Finds the application injector that graphs built outside the main component take their dependencies from. */
object AppComponents {
    fun from(application: Application): AppComponent = (application as App).appInjector
}
