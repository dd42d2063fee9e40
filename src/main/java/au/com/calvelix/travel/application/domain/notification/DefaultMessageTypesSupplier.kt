/*
 * Supplies the default message types for a new subscription: DAILY_UPDATE, DISRUPTION and
 * LIFT_ESCALATOR, leaving INCIDENT out.
 */
package au.com.calvelix.travel.application.domain.notification

import java.util.EnumSet

object DefaultMessageTypesSupplier :
    () -> EnumSet<NotificationSubscriptionDetails.NotificationMessageType> {
    override fun invoke(): EnumSet<NotificationSubscriptionDetails.NotificationMessageType> {
        // Each call builds a new EnumSet.
        return EnumSet.of(
            NotificationSubscriptionDetails.NotificationMessageType.DAILY_UPDATE,
            NotificationSubscriptionDetails.NotificationMessageType.DISRUPTION,
            NotificationSubscriptionDetails.NotificationMessageType.LIFT_ESCALATOR
        )
    }
}
