package app.tasks

import repository.RemoteConfig as RemoteConfigRepository
import java.util.concurrent.Callable

/**
 * A [Callable] task that clears the remote config through [remoteConfigRepository].
 */
internal class RefreshRemoteConfigTask(
    val remoteConfigRepository: RemoteConfigRepository
) : Callable<Unit> {

    /**
     * Callers learn only completion or an exception from clearConfig.
     */
    override fun call() {
        remoteConfigRepository.clearConfig()
    }
}
