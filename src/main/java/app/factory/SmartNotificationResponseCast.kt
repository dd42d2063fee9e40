/*
 * Casts an untyped value to NotificationsSuggestionResponse?, the reply type of
 * postGalriNiaQueryRaw; null passes through and other types throw.
 */
package app.factory

import app.notification.subscription.NotificationsSuggestionResponse

class SmartNotificationResponseCast : (Any?) -> NotificationsSuggestionResponse? {
    override fun invoke(p1: Any?): NotificationsSuggestionResponse? {
        return p1 as NotificationsSuggestionResponse?
    }
}
