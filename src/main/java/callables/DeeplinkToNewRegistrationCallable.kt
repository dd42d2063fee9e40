package callables

import app.contracts.AppServices as FirebaseComponent
import java.util.concurrent.Callable

/**
 * Whether the app deep-links to the new registration flow: the remote config switch
 * "deeplink_to_new_registration", read on every call (like app.tasks.MetroDisabledTask).
 */
class DeeplinkToNewRegistrationCallable(private val firebaseComponent: FirebaseComponent) : Callable<Boolean> {

    override fun call(): Boolean =
        firebaseComponent.getRemoteConfig().getBoolean("deeplink_to_new_registration")
}
