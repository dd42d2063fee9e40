package app.remoteconfig6

import androidx.compose.runtime.internal.StabilityInferred
import repository.RemoteConfig
import java.util.concurrent.Callable

@StabilityInferred(parameters = 0)
class RemoteFlagCallable
constructor(
    @JvmField val remoteConfigRepository: RemoteConfig
) : Callable<Boolean> {

    // A missing config or a missing value counts as false
    override fun call(): Boolean =
        remoteConfigRepository.getLostProperty()?.status ?: false
}
