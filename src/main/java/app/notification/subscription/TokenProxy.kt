/*
 * Holds the AppPreferences through which the auth handlers read and write session tokens.
 */
package app.notification.subscription

import account.store.AppPreferences
import javax.inject.Inject

class TokenProxy @Inject constructor(
    val localProperties: AppPreferences,
)
