/*
 * Reads the syd_metro_disabled boolean from remote config on each call and returns it as the
 * result.
 */
package app.tasks

import app.contracts.AppServices as FirebaseComponent
import java.util.concurrent.Callable
import javax.inject.Inject

class MetroDisabledTask @Inject constructor(private val firebaseComponent: FirebaseComponent) :
    Callable<Any> {

    override fun call(): Any {
        return firebaseComponent.getRemoteConfig().getBoolean("syd_metro_disabled")
    }
}
