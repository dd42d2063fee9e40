/*
 * Wraps a Kotlin mapping function as a Guava Function; apply passes each alert, including null,
 * straight to the wrapped mapper and returns its result.
 */
package au.com.calvelix.travel.application.data.managers

import com.google.common.base.Function
import au.com.calvelix.travel.application.data.api.models.NextThereAlert
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification

class DisruptionNotificationFunction(
    private val mapper: (NextThereAlert?) -> DisruptionNotification?
) : Function<NextThereAlert, DisruptionNotification?> {
    override fun apply(value: NextThereAlert?): DisruptionNotification? = mapper.invoke(value)
}
