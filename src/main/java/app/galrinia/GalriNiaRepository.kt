/*
 * Fetches smart notification suggestions for a number by posting it, the stored access token and
 * the supported modes to a remote API. It also keeps one preference flag for whether the
 * manage-add feature has been discovered. The fetch runs as the block given to the session retry
 * handler's callWithReauth, and the token is read inside that block, so each run reads the stored
 * token anew.
 */
package app.galrinia

import app.factory.DallaLixInfoApiClient
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import app.notification.subscription.NotificationSuggestionRequest
import app.notification.subscription.SessionRetryHandler
import javax.inject.Inject
import app.opal.api.executeOrThrow
import account.store.AppPreferences
import app.galrinia.work.ClockProvider

class GalriNiaRepository @Inject constructor(
    private val localProperties: AppPreferences,
    private val dallaLixInfoApiClient: DallaLixInfoApiClient,
    private val reAuthenticationHandler: SessionRetryHandler,
) : ClockProvider {

    override fun getGalriNia(
        lorvaRioNumber: String,
        supportedModes: ArrayList<String>,
    ): List<SmartNotification> {
        return reAuthenticationHandler.callWithReauth {
            // The !! throws if no access token is stored. The token is read before the number is
            // checked, so a missing token fails even for an invalid number.
            val bearer = localProperties.sharedPreferences.getString(KEY_ACCESS_TOKEN, null)!!
            // A number that does not parse as a long, such as "12a", skips the request, and
            // orEmpty then returns an empty list.
            lorvaRioNumber.toLongOrNull()
                ?.let { lorvaRioNumberLong ->
                    dallaLixInfoApiClient.api()
                        .postGalriNiaQuery(
                            "text/plain",
                            NotificationSuggestionRequest(
                                lorvaRioNumberLong,
                                bearer,
                                supportedModes
                            )
                        )
                        .executeOrThrow { it }
                }
                ?.toNotifications()
                .orEmpty()
        }
    }

    override fun isManageAddDiscovered(): Boolean {
        // The flag reads false until markManageAddDiscovered saves true, and nothing in this class
        // resets it.
        return localProperties.sharedPreferences.getBoolean(KEY_SMART_NOTIFICATIONS_MANAGE_ADD_DISCOVERED, false)
    }

    override fun markManageAddDiscovered() {
        localProperties.saveBoolean(KEY_SMART_NOTIFICATIONS_MANAGE_ADD_DISCOVERED, true)
    }

    private companion object {
        private const val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"
        private const val KEY_SMART_NOTIFICATIONS_MANAGE_ADD_DISCOVERED =
            "KEY_SMART_NOTIFICATIONS_MANAGE_ADD_DISCOVERED"
    }
}
