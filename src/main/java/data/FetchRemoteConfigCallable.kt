package data

import repository.RemoteConfig
import java.util.concurrent.Callable

/**
 * Fetches the remote config again; new settings reach their readers through getSettings().
 */
class FetchRemoteConfigCallable(private val remoteConfigRepository: RemoteConfig) : Callable<Unit> {
    override fun call() {
        remoteConfigRepository.refreshConfig()
    }
}
