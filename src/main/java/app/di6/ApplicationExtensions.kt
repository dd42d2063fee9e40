/*
 * Fetches the AppComponent from the application context, which must implement AppComponentProvider
 * or the cast throws.
 */
package app.di6

import android.app.Application

val Application.appComponent: AppComponent
    get() = (applicationContext as AppComponentProvider).provideAppComponent()
