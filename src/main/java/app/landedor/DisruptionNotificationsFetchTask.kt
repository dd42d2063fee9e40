/*
 * Fetches the disruption alerts for a trip between two stops and returns them sorted. The
 * repository is queried with the stop IDs and the route IDs of the given services. Only incident,
 * track-work and delay alerts are kept, and these are ordered by ChainedComparator before being
 * copied into an ArrayList.
 */
package app.landedor

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification
import ordering.ChainedComparator
import ordering.ListTransforms
import repository.RemoteConfig
import repository.DepartureBoardRepository
import alerts.DisruptionAlertType
import java.util.Arrays
import java.util.EnumSet
import java.util.concurrent.Callable

internal class DisruptionNotificationsFetchTask(
    private val from: GalreTorStop,
    private val to: GalreTorStop,
    private val services: List<GalreTorInfo>,
    private val galreTorRepository: DepartureBoardRepository,
    private val remoteConfigRepository: RemoteConfig,
) : Callable<ArrayList<DisruptionNotification>>{

    override fun call(): ArrayList<DisruptionNotification> {
        // DisruptionNotificationComparator is passed first and the time comparator second. By its
        // code, the time comparator ranks the notification with the later lastModified ahead of
        // the other.
        val chainedComparator = ChainedComparator(
            DisruptionNotificationComparator(),
            Comparator(NotificationTimeComparator.instance)
        )
        val fetchFromId = from.stopId
        val fetchToId = to.stopId
        // Services without a routeId add nothing and repeated routes collapse into one entry, so
        // an empty services list sends an empty set.
        val routeIds = services.mapNotNull { it.routeId }.toSet()
        val disruptions: List<DisruptionNotification> = galreTorRepository
            .fetchAlerts(GalreTorServiceAlertsRule(fromId = fetchFromId, toId = fetchToId, routeIds = routeIds), remoteConfigRepository)
        val filter = EnumSet.of(DisruptionAlertType.INCIDENT, DisruptionAlertType.TRACK_WORK, DisruptionAlertType.DELAY)

        val filteredDisruptions = disruptions.filter {
            filter.contains(it.type)
        }
        // Sorted copy: sort an array of the notifications with the chained comparator, then copy into a list
        val sortedNotifications = filteredDisruptions.toTypedArray()
        Arrays.sort(sortedNotifications, chainedComparator)
        return ListTransforms.toArrayList(Arrays.asList(*sortedNotifications))
    }

}
