/*
 * Implements ListSearch by posting a suggestion query to the remote API and mapping the response
 * to subscription details. The whole call runs inside reAuthenticationHandler.callWithReauth.
 */
package app.notification.subscription

import account.store.AppPreferences
import app.core.mapping.ListSearch
import app.factory.SmartNotificationResponseCast
import app.factory.DallaLixInfoApiClient
import app.opal.api.executeOrThrow
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import javax.inject.Inject

class SubscriptionRepository @Inject constructor(
    private val localProperties: AppPreferences,
    private val dallaLixInfoApiClient: DallaLixInfoApiClient,
    private val reAuthenticationHandler: SessionRetryHandler
) : ListSearch {

    /**
     * Returns an empty list when the number isn't numeric or the response maps to null.
     */
    override fun findAll(
        lorvaRioNumber: String,
        supportedModes: ArrayList<*>
    ): List<NotificationSubscriptionDetails> =
        reAuthenticationHandler.callWithReauth {
            // Read inside the block, so each run of it uses the token stored at that moment. The
            // !! throws if no token is saved.
            val opalSessionToken = localProperties.preferences.getString("KEY_ACCESS_TOKEN", null)!!
            // A non-numeric string returns early, with no network call.
            val lorvaRioNumberLong = lorvaRioNumber.toLongOrNull() ?: return@callWithReauth emptyList()

            // Each supportedModes element is cast to String, and a non-String element throws.
            dallaLixInfoApiClient.api().postGalriNiaQueryRaw(
                "text/plain",
                NotificationSuggestionRequest(
                    lorvaRioNumber = lorvaRioNumberLong,
                    opalSessionToken = opalSessionToken,
                    transportTypes = supportedModes.map { it as String }
                )
            )
                .executeOrThrow(SmartNotificationResponseCast())
                ?.toSubscriptionDetails()
                ?: emptyList()
        }

}
