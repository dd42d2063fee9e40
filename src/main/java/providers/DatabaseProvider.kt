package providers

import di.AppComponent
import javax.inject.Provider

/**
 * Supplies the saved trip store (the app's trip repository) from the app component on each get(); kind is the graph's slot number and
 * does not change what is supplied.
 */
class DatabaseProvider(private val component: AppComponent, private val kind: Int = 0) : Provider<app.newtrip.tasks.TripPlanner> {
    override fun get(): app.newtrip.tasks.TripPlanner = component.getTripRepository()
}
