/*
 * Bundles the app preferences and the remote config into one injected object.
 */
package app.billing

import app.remoteconfig3.AppPreferences
import repository.RemoteConfig
import javax.inject.Inject

class AppConfigRepositories @Inject constructor(
    val applicationConfigRepository: AppPreferences,
    val remoteConfigRepository: RemoteConfig
)
