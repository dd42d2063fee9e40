package app.billing

import dagger.internal.Factory
import repository.RemoteConfig
import javax.inject.Provider

/**
 * Builds a new [RemoteConfigStreams] on every get over the remote config its provider gives;
 * index is the slot the graph registered it under.
 */
class RemoteConfigStreamsFactory(
    private val remoteConfigProvider: Provider<out RemoteConfig>,
    val index: Int,
) : Factory<RemoteConfigStreams> {
    override fun get(): RemoteConfigStreams = RemoteConfigStreams(remoteConfigProvider.get())
}
