/*
 * Injectable holder that bundles the app preferences with a Decryptor.
 */
package app.notification.subscription

import account.store.AppPreferences
import javax.inject.Inject

class SubscriptionDependencies @Inject constructor(
    val localProperties: AppPreferences,
    val decryptor: Decryptor
)
