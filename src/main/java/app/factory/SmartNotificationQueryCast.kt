/*
 * Casts an untyped value to GalriNiaSuggestionResponse?; as a class, callers must construct it
 * before invoking.
 */
package app.factory

import app.galrinia.response.GalriNiaSuggestionResponse

class SmartNotificationQueryCast : (Any?) -> GalriNiaSuggestionResponse? {
    override fun invoke(p1: Any?): GalriNiaSuggestionResponse? {
        return p1 as GalriNiaSuggestionResponse?
    }
}
