/*
 * Turns a smart notification into a JOURNEY-type SubscriberRule. Stop ids become strings, the
 * transport mode and days are mapped through SubscriptionMappings, and the tap-on window becomes a
 * pair of times. The rule is always active.
 */
package au.com.calvelix.travel.application.data.managers

import com.google.common.base.Function
import au.com.calvelix.travel.application.data.api.requests.SubscriberRule
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import app.mapping.SubscriptionMappings

class SmartNotificationRuleMapper: Function<SmartNotification, SubscriberRule> {
    override fun apply(input: SmartNotification): SubscriberRule = with(input) {
        SubscriberRule(
            fromStopId = origin.id.toString(),
            toStopId = destination.id.toString(),
            routeTypeIds = SubscriptionMappings.RouteMapper.routeTypeIdsFor(transportMode),
            excludeConditions = if (receiveGoodServiceNotification) null else listOf("good-service"),
            isActive = true,
            type = SubscriberRule.Type.JOURNEY.value,
            intendingDepartureTime = listOf(
                (tapOnTimeMin.millisOfDay / 1000),
                (tapOnTimeMax.millisOfDay / 1000)
            ),
            dayOfWeek = SubscriptionMappings.RouteMapper.toBitmask(daysOfWeek),
            targetDeliveryOffset = targetDeliveryOffsetSeconds
        )
    }
}
