/*
 * Holds the App; ModuleProvider type 0 reads its app field.
 */
package app.di7

import au.com.calvelix.travel.application.App

class AppModule(
    @JvmField val app: App
) {

}
