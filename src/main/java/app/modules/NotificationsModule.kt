package app.modules

import javax.inject.Inject

/**
 * Module of the low balance notifications binding; the manager itself is provided through
 * app.billing.ProviderFactory.
 */
class NotificationsModule @Inject constructor()
