/*
 * Parses subscriber JSON with Gson and maps its rules with mapToNotificationSubscriptionData. The
 * tests check transport mode, stops, time window, weekdays, message types, the active flag and how
 * bad rules fail. The last test goes the other way, turning details into a server rule through
 * SubscriptionMappings.RouteMapper.toSubscriberRule.
 */
package au.com.calvelix.travel.application.data.api.reponses.notification

import app.error.InvalidInputException
import app.mapping.SubscriptionMappings
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails.NotificationMessageType
import com.google.gson.Gson
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.EnumSet

/** Travel-notification rules from the server mapped to the subscriptions the app keeps. */
class NotificationRuleMappingTest {

    /**
     * lastUpdated is given in milliseconds. The !! ends the test at once if the subscriber object
     * is missing from the parsed response.
     */
    private fun subscriber(rules: String?) = Gson().fromJson(
        """{"subscriber":{"lastUpdated":1700000000000,"rules":$rules}}""",
        NotificationSubscriptionResponse::class.java
    ).subscriber!!

    /**
     * The default rule has route types 100 and 401 and two schedules: 08:00 to 09:00 on day mask
     * 62, and the first minute of the day on mask 1. extra is appended after the schedules and
     * must start with a comma.
     */
    private fun rule(
        messageTypes: String = """["disruption","dailyUpdate"]""",
        toStop: String = """{"id":"200040","name":"Kellerton Station"}""",
        extra: String = ""
    ) = """{"id":"r1","messageTypes":$messageTypes,"routeTypeIds":[100,401],
        "fromStop":{"id":"200010","name":"Harbourside Central Station"},"toStop":$toStop,
        "schedules":[{"startTime":28800,"endTime":32400,"dayOfWeek":62},{"startTime":0,"endTime":60,"dayOfWeek":1}]$extra}"""

    @Test
    fun ruleMapsModeStopsWindowWeekdaysAndTypes() {
        val data = subscriber("[${rule(extra = ""","excludeConditions":["good-service"],"isActive":false""")}]")
            .mapToNotificationSubscriptionData()!!.single()

        // Route types 100 and 401 map to transport mode 1.
        assertEquals(1, data.transportMode)
        assertEquals("200010", data.origin.id)
        assertEquals("Kellerton Station", data.destination.name)
        // Schedule times are seconds past midnight: 28800 s is 28,800,000 ms, or 08:00, and 32400
        // s is 09:00.
        assertEquals(28_800_000L, data.startMillisOfDay)
        assertEquals(32_400_000L, data.endMillisOfDay)
        // Mask 62 is 0b0111110, bits 1 to 5, giving Monday to Friday. Sunday, from the second
        // schedule's mask 1, is not among the days, so only the first schedule is read.
        assertEquals(
            listOf(DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY),
            data.daysOfWeek
        )
        // disruption stays DISRUPTION. dailyUpdate becomes INCIDENT here because the extra field
        // excludeConditions lists good-service, as the next test shows by contrast.
        assertEquals(EnumSet.of(NotificationMessageType.DISRUPTION, NotificationMessageType.INCIDENT), data.messageTypes)
        assertEquals(1_700_000_000_000L, data.lastUpdated)
        // The rule's isActive of false is kept.
        assertEquals(false, data.isActive)
    }

    @Test
    fun dailyUpdateWithoutGoodServiceTriggerStaysDailyAndActiveDefaultsTrue() {
        val data = subscriber("[${rule(messageTypes = """["dailyUpdate"]""")}]")
            .mapToNotificationSubscriptionData()!!.single()
        assertEquals(EnumSet.of(NotificationMessageType.DAILY_UPDATE), data.messageTypes)
        // With no isActive in the rule, the subscription is active.
        assertEquals(true, data.isActive)
    }

    @Test
    fun aMissingStopOrUnknownTypeFailsTheWholeListWithTheRuleTypes() {
        val missingStop = assertThrows(InvalidInputException::class.java) {
            // The first rule is valid, yet the second rule's null to stop fails the whole call.
            // The exception carries that rule's message types as a list string.
            subscriber("[${rule()},${rule(toStop = "null")}]").mapToNotificationSubscriptionData()
        }
        assertEquals("[disruption, dailyUpdate]", missingStop.messageType)
        val unknownType = assertThrows(InvalidInputException::class.java) {
            // A message type that is not recognised fails in the same way.
            subscriber("[${rule(messageTypes = """["weather"]""")}]").mapToNotificationSubscriptionData()
        }
        assertEquals("[weather]", unknownType.messageType)
    }

    @Test
    fun noRulesGivesNullAndAnEmptyListGivesEmpty() {
        // A null rules list gives null, while an empty array gives an empty list.
        assertNull(subscriber(null).mapToNotificationSubscriptionData())
        assertEquals(emptyList<Any>(), subscriber("[]").mapToNotificationSubscriptionData())
    }

    @Test
    fun anOvernightWindowIsSentAsSecondsPastTheStartDayWithADayMask() {
        // The window runs from 22:00 to 01:00 the next day, on Sunday and Saturday.
        val details = NotificationSubscriptionDetails(
            TransportMode.TRAIN,
            NotificationSubscriptionDetails.Stop("200010", "Harbourside Central Station"),
            NotificationSubscriptionDetails.Stop("200040", "Kellerton Station"),
            DateTime(2026, 12, 16, 22, 0), DateTime(2026, 12, 17, 1, 0),
            listOf(DayOfWeek.SUNDAY, DayOfWeek.SATURDAY),
            EnumSet.of(NotificationMessageType.INCIDENT, NotificationMessageType.LIFT_ESCALATOR),
            "r1", DateTime(1_700_000_000_000L), true, null
        )
        val rule = SubscriptionMappings.RouteMapper.toSubscriberRule(details)
        val schedule = rule.schedules!!.single()
        // The start is 22 × 3600 = 79,200 seconds. The end falls after midnight and is counted
        // from the start day, 25 × 3600 = 90,000, instead of wrapping round to 3,600.
        assertEquals(79_200L, schedule.startTime)
        assertEquals(90_000L, schedule.endTime)
        // Sunday sets bit 0 and Saturday sets bit 6, so the mask is 0b1000001, or 65.
        assertEquals(0b1000001, schedule.dayOfWeek)
        assertEquals(listOf(100, 401, 714), rule.routeTypeIds)
        // INCIDENT is sent as dailyUpdate and LIFT_ESCALATOR as liftEscalator.
        assertEquals(listOf("dailyUpdate", "liftEscalator"), rule.messageTypes)
        // lastUpdated goes out in seconds: 1,700,000,000,000 ms divided by 1000.
        assertEquals(1_700_000_000L, rule.lastUpdated)
    }
}
