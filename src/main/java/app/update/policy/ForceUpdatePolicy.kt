package app.update.policy

import app.remoteconfig3.AppPreferences
import repository.RemoteConfig
import javax.inject.Inject

class ForceUpdatePolicy @Inject constructor(
    val applicationConfigRepository: AppPreferences,
    val remoteConfigRepository: RemoteConfig
) {

    // True unless the remote flag is set and the configured version is below 9001000.
    fun shouldSkipForceUpdate(): Boolean {
        val versionCode = applicationConfigRepository.status
        // A null flag counts as not set, so only an explicit true with status below 9001000 forces
        // the update.
        return remoteConfigRepository.isFeedbackFormRestricted() != true ||
               versionCode >= 9001000
    }
}
