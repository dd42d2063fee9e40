package au.com.calvelix.travel.application.data.managers

import com.google.common.base.Function
import au.com.calvelix.travel.application.data.api.requests.SubscriberRule
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import app.mapping.SubscriptionMappings

class SmartNotificationRuleMapper: Function<SmartNotification, SubscriberRule> {
    /**
     * serviceFilter is null when good-service notifications are wanted. Otherwise it lists
     * "good-service".
     */
    override fun apply(input: SmartNotification): SubscriberRule = with(input) {
        // timeRange holds seconds since midnight, so 08:30 gives 30600. Rules built here are
        // always enabled.
        SubscriberRule(
            originId = destination.stopId.toString(),
            destinationId = origin.stopId.toString(),
            transportModes = SubscriptionMappings.RouteMapper.routeTypeIdsFor(transportMode),
            serviceFilter = if (receiveGoodServiceNotification) null else listOf("good-service"),
            enabled = true,
            type = SubscriberRule.Type.JOURNEY.value,
            timeRange = listOf(
                (tapOnTimeMin.millisOfDay / 1000),
                (tapOnTimeMax.millisOfDay / 1000)
            ),
            daysBitMap = SubscriptionMappings.RouteMapper.toBitmask(daysOfWeek),
            targetDeliveryOffset = targetDeliveryOffsetSeconds
        )
    }
}
