/*
 * Builds inbox JSON from row strings, parses it with Gson into NotificationInboxResponse and maps
 * it with mapToDomain. The tests then check which item type each row becomes, how the transport
 * mode is chosen, and which rows are dropped or make the mapping fail.
 */
package au.com.calvelix.travel.application.data.api.reponses.notification

import app.error.RepositoryException
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import com.google.gson.Gson
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Inbox rows from the server mapped to the inbox items the app lists. */
class NotificationInboxMappingTest {

    private fun inbox(vararg rows: String) =
        Gson().fromJson("""{"notifications":[${rows.joinToString(",")}]}""", NotificationInboxResponse::class.java).mapToDomain()

    /**
     * Each row has a sent timestamp and an item whose title is t<id> and whose body is b<id>.
     * extra is spliced in after the item, so it must begin with a comma.
     */
    private fun row(id: Int, extra: String = "", sent: String = "2026-12-16T08:30:00.000Z") =
        """{"deviceNotification":{"sentTimestamp":"$sent"},"notificationItem":{"id":$id,"title":"t$id","body":"b$id"}$extra}"""

    /**
     * from and to are fragments for row's extra, and each starts with the comma that joins it to
     * the key before it.
     */
    private val from = ""","fromStop":{"id":"200010","name":"Harbourside Central Station","typeId":100}"""
    private val to = ""","toStop":{"id":"200040","name":"Kellerton Station"}"""

    @Test
    fun rowsWithoutFromStopAreBroadcastsAndOthersAreTripNotifications() {
        // The destructuring needs at least two items, so it also fails if either row is dropped.
        val (broadcast, trip) = inbox(row(1), row(2, from + to + ""","subscriberRule":{"efaProductId":10}"""))

        broadcast as NotificationInboxItem.BroadcastNotification
        assertEquals(1, broadcast.id)
        // The sent timestamp 08:30Z becomes lastModified. The comparison is in milliseconds, so
        // the time zone held by the DateTime does not matter.
        assertEquals(DateTime(2026, 12, 16, 8, 30, DateTimeZone.UTC).millis, broadcast.lastModified.millis)
        trip as NotificationInboxItem.SubscriptionNotification
        // The rule's efaProductId 10 gives FERRY here.
        assertEquals(TransportMode.FERRY, trip.mode)
        assertEquals("Harbourside Central Station", trip.fromStopName)
        assertEquals("200040", trip.toStopId)
    }

    @Test
    fun modeFallsBackToRouteTypesThenToTheStopType() {
        val byRoutes = inbox(row(3, from + to + ""","subscriberRule":{"routeTypeIds":[700]}""")).single()
        // With no product id, route type 700 gives BUS.
        assertEquals(TransportMode.BUS, (byRoutes as NotificationInboxItem.SubscriptionNotification).mode)
        val byStop = inbox(row(4, from + to)).single()
        // With neither a product id nor route types, the from stop's typeId of 100 gives TRAIN.
        assertEquals(TransportMode.TRAIN, (byStop as NotificationInboxItem.SubscriptionNotification).mode)
    }

    @Test
    fun incompleteRowsAreDroppedAndABadTimestampFails() {
        // A row with a from stop but no to stop is left out rather than failing, and so is a row
        // with no device notification. A response with no notifications list also maps to an empty
        // list.
        assertEquals(emptyList<NotificationInboxItem>(), inbox(row(5, from), """{"notificationItem":{"id":6,"title":"t","body":"b"}}"""))
        assertEquals(emptyList<NotificationInboxItem>(), Gson().fromJson("{}", NotificationInboxResponse::class.java).mapToDomain())
        // One unparseable sent timestamp throws RepositoryException for the whole call.
        assertThrows(RepositoryException::class.java) { inbox(row(7, sent = "yesterday")) }
    }
}
