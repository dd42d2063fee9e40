package recentsearch.usecase

import repository.RemoteConfig
import java.util.concurrent.Callable
import javax.inject.Inject

class FetchSearchLimitCallable @Inject constructor(
    private val remoteConfigRepository: RemoteConfig
): Callable<Int> {

    // Falls back to 5 when the remote config has no limit
    override fun call(): Int? {
        // The remote value is returned as is, with no bounds check applied.
        return remoteConfigRepository.getSearchDisplayConfig()?.searchDisplayMaxTrips ?: 5
    }

}
