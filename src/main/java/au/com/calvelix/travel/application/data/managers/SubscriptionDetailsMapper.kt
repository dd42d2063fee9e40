/*
 * Exposes SubscriptionMappings.RouteMapper.toSubscriberRule as a Guava Function, so subscription
 * details can become a SubscriberRule wherever such a Function is expected.
 */
package au.com.calvelix.travel.application.data.managers

import com.google.common.base.Function
import au.com.calvelix.travel.application.data.api.requests.SubscriberRule
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import app.mapping.SubscriptionMappings

class SubscriptionDetailsMapper : Function<NotificationSubscriptionDetails, SubscriberRule> {
    override fun apply(details: NotificationSubscriptionDetails): SubscriberRule =
        SubscriptionMappings.RouteMapper.toSubscriberRule(details)
}
