/*
 * Converts a disruption subscription into a ROUTE-type SubscriberRule. The stops and route come
 * from the subscription's nested objects, the time code selects a set of time windows, and the
 * days become a bitmask. The rule is always marked active.
 */
package au.com.calvelix.travel.application.data.managers

import com.google.common.base.Function
import au.com.calvelix.travel.application.data.api.requests.SubscriberRule
import au.com.calvelix.travel.application.domain.models.notification.DisruptionSubscription
import app.mapping.SubscriptionMappings

class DisruptionSubscriptionRuleMapper : Function<DisruptionSubscription, SubscriberRule> {
    override fun apply(subscription: DisruptionSubscription): SubscriberRule = with(subscription) {
        SubscriberRule(
            fromStopId = departure?.stopId,
            toStopId = destination?.stopId,
            type = SubscriberRule.Type.ROUTE.value,
            divaRouteIds = route?.routeNumber?.let { listOf(it) },
            timeRanges = when (time) {
                0 -> SubscriptionMappings.allDayWindows
                1 -> SubscriptionMappings.morningPeakWindows
                2 -> SubscriptionMappings.eveningPeakWindows
                else -> throw IllegalArgumentException("Invalid DisruptionSubscriptionTime")
            },
            dayOfWeek = daysOfWeek?.let { SubscriptionMappings.RouteMapper.toBitmask(it) },
            isActive = true,
        )
    }
}
