package eventing

import app.remoteconfig3.EventObserver
import di.AppComponent
import repository.RemoteConfig

/** The sign-in event observer a screen listens to; the app keeps one for all screens. */
object EventObserverFactory {
    @JvmStatic
    fun create(remoteConfig: RemoteConfig, appComponent: AppComponent): EventObserver = appComponent.eventObserver()
}
