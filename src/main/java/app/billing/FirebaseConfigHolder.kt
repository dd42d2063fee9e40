/*
 * Injected holder exposing an AppServices and an AppPreferences as public read-only properties.
 */
package app.billing

import app.remoteconfig3.AppPreferences
import app.contracts.AppServices
import javax.inject.Inject

class FirebaseConfigHolder @Inject constructor(
    val firebaseComponent: AppServices,
    val applicationConfigRepository: AppPreferences,
)
