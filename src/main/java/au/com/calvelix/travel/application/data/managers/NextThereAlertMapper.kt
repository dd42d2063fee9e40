/*
 * Maps a NextThereAlert to a DisruptionNotification. A null alert is rejected with
 * RepositoryException before the shared mapper is called. The single INSTANCE is exposed as a
 * static field for Java callers.
 */
package au.com.calvelix.travel.application.data.managers

import au.com.calvelix.travel.application.data.api.models.NextThereAlert
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification
import app.error.RepositoryException
import app.mapping.DisruptionNotificationMapper

class NextThereAlertMapper : (NextThereAlert?) -> DisruptionNotification {
    override fun invoke(input: NextThereAlert?): DisruptionNotification =
        DisruptionNotificationMapper.toDisruptionNotification(input ?: throw RepositoryException())

    companion object {
        @JvmField
        val INSTANCE: NextThereAlertMapper = NextThereAlertMapper()
    }
}
