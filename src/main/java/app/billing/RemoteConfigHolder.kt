/*
 * Injected holder exposing one RemoteConfig instance as the public remoteConfigRepository
 * property.
 */
package app.billing

import repository.RemoteConfig
import javax.inject.Inject

class RemoteConfigHolder @Inject constructor(
    val remoteConfigRepository: RemoteConfig,
)
