/*
 * Tests how GalriNiaSyncCallable merges smart notifications into a repository: it is built with
 * the repository, a list to upsert and a list to delete, and call() applies both. Entries are
 * matched on their stops, not their delivery offset. An entry already stored is replaced where it
 * sits, a new one goes to the front, and the deletion runs after the upsert. The in-memory
 * repository counts saves, so a test can tell one write from none. The suppression lets this file
 * refer to declarations that Kotlin visibility would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.galrinia.work

import app.remoteconfig3.NotificationRepository
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test

class GalriNiaSyncCallableTest {

    /** Keeps the saved smart notifications in memory and counts the saves. */
    private class InMemoryRepository(var stored: List<SmartNotification>) : NotificationRepository {
        /**
         * Counts saveGalriNia calls, so one batched write can be told apart from several or none.
         */
        var saves = 0
        override fun saveSubscriptions(subscriptions: List<NotificationSubscriptionDetails>) = Unit
        override fun getSubscriptions(): ArrayList<Any?> = ArrayList()
        override fun observeChanges(): BehaviorSubject<Any?> = BehaviorSubject.create()
        override fun clearSubscriptions() = Unit
        /**
         * Hands out a new list each time, so edits made by the callable reach stored only through
         * saveGalriNia.
         */
        override fun getGalriNia(): ArrayList<Any?> = ArrayList(stored)
        override fun refresh() = Unit
        override fun saveGalriNia(notifications: List<SmartNotification>) {
            saves++
            stored = ArrayList(notifications)
        }
        override fun updateSubscription(details: NotificationSubscriptionDetails): Boolean = false
        override fun findSubscriptions(key: String?): java.util.AbstractList<Any?> = ArrayList()
        override fun setEnabled(key: String?, enabled: Boolean) = Unit
        override fun isEnabled(): Boolean = true
        override fun setNotificationRead(fcmToken: String?, subscribe: Boolean) = Unit
    }

    /**
     * Builds a train notification between two numbered stops. The offset defaults to -1800, so two
     * calls with the same stops and no offset compare equal, which the list assertions rely on.
     */
    private fun route(origin: Int, destination: Int, offset: Int = -1800) = SmartNotification(
        TransportMode.TRAIN,
        SmartNotification.Stop(origin, "stop $origin"),
        SmartNotification.Stop(destination, "stop $destination"),
        targetDeliveryOffsetSeconds = offset
    )

    @Test
    fun upsertReplacesSameRouteInPlaceAndPrependsNewRoute() {
        val repository = InMemoryRepository(listOf(route(1, 2), route(3, 4)))

        // Stored [1-2, 3-4]; the upsert [3-4 at -600, 5-6] replaces 3-4 in its slot and puts 5-6
        // first. That gives [5-6, 1-2, 3-4 at -600] in a single save.
        GalriNiaSyncCallable(repository, listOf(route(3, 4, offset = -600), route(5, 6)), emptyList()).call()

        assertEquals(listOf(route(5, 6), route(1, 2), route(3, 4, offset = -600)), repository.stored)
        assertEquals(1, repository.saves)
    }

    @Test
    fun deletionRunsAfterUpsertSoRouteInBothListsIsRemoved() {
        val repository = InMemoryRepository(listOf(route(1, 2)))

        // 3-4 is upserted and then deleted. The delete entry still matches although its offset is
        // 0, and it wins because deletion runs second, so only 1-2 is left.
        GalriNiaSyncCallable(repository, listOf(route(3, 4)), listOf(route(3, 4, offset = 0))).call()

        assertEquals(listOf(route(1, 2)), repository.stored)
    }

    @Test
    fun nothingToChangeWritesNothing() {
        val repository = InMemoryRepository(listOf(route(1, 2)))

        // Nothing to upsert, and the route to delete is not stored, so the list is unchanged and
        // no save happens.
        GalriNiaSyncCallable(repository, emptyList(), listOf(route(7, 8))).call()

        assertEquals(0, repository.saves)
    }
}
