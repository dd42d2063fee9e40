/*
 * Exposes an injected RemoteConfig repository as a public property.
 */
package app.config

import repository.RemoteConfig
import javax.inject.Inject

class RemoteConfigHolder @Inject constructor(
  val remoteConfigRepository: RemoteConfig
)
