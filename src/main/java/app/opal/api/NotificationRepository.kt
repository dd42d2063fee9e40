/*
 * Fetches notification inbox lists and single notifications from NotificationApi, identifying the
 * device by the id and GUID stored in AppPreferences. Each call maps the response to domain items,
 * throws RepositoryException when the GUID or the response is null, and converts IOExceptions
 * through mapError.
 */
package app.opal.api

import account.store.AppPreferences
import api.NotificationApi
import app.error.RepositoryException
import app.mapping.mapError
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import java.io.IOException
import javax.inject.Inject

class NotificationRepository
@Inject
constructor(
    private val nextThereApiService: NotificationApi,
    private val localProperties: AppPreferences
) {

    /** The API service behind this repository, for calls it does not wrap. */
    val api: NotificationApi
        get() = nextThereApiService

    suspend fun getNotificationInbox(
        purposeCode: String
    ): List<NotificationInboxItem> {
        return try {
            val deviceToken = localProperties.deviceId
            // A null GUID aborts here, before any network call is made.
            val sessionId = localProperties.deviceGuid ?: return throw RepositoryException()
            nextThereApiService.getInbox(
                deviceToken, sessionId, purposeCode
            )?.mapToDomain() ?: throw RepositoryException()
        } catch (e: IOException) {
            // Network failures leave as the mapped error, not as the raw IOException.
            throw e.mapError()
        }
    }

    suspend fun getNotificationDetails(notificationId: Int): NotificationInboxItem {
        return try {
            val deviceToken = localProperties.deviceId
            // Same guard as the inbox call: a null GUID throws before the request is sent.
            val sessionId = localProperties.deviceGuid ?: return throw RepositoryException()
            nextThereApiService.getNotificationDetails(
                notificationId, deviceToken, sessionId
            )?.mapToDomain() ?: throw RepositoryException()
        } catch (e: IOException) {
            throw e.mapError()
        }
    }
}
