package app.auth.profile

import javax.inject.Inject
import repository.RemoteConfigRepository

/**
 * Exposes the Firebase remote configuration repository.
 */
class RemoteConfigGateway @Inject constructor(
    // Provides Firebase remote configuration lookups.
    firebaseRemoteConfigRepository: RemoteConfigRepository,
) {
    /**
     * The Firebase remote configuration repository.
     */
    val repository = firebaseRemoteConfigRepository
}
