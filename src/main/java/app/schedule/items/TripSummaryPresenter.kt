/*
 * Turns a trip into the rows of a trip summary sheet and manages the presenter's lifecycle. Each
 * public transport leg becomes a detailed item with times, delay status, direction, occupancy,
 * stops, alerts, booking and fare. Every other leg becomes a one-line instruction with an icon. A
 * final arrive row and a fare spacer may be added at the end. loadSummary starts the header
 * rendering, then reads the occupancy config off the calling thread and hands the result to
 * consumers that capture the trip and fare category. onDestroy releases the accessibility
 * listener, the pending subscription and the timer.
 */
package app.schedule.items

import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import app.cards.ScheduledAction
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.datetime.TimeFormatter
import app.di7.AppConfig
import app.format.spaceBeforeDigits
import app.navigation.FragmentTaskDispatcher
import app.notification.LocationTrackingController
import app.occupancy.occupancyBadge
import app.registration2.AccessibleText
import app.remoteconfig2.TripPlannerOccupancy
import repository.RemoteConfig
import app.tripdetails.map.MapInteractionListener
import app.tripplanner.fare.FareStatus
import app.transport.TransportLineLabels
import app.tripsearch.TripSearchUseCase
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.toWalkingIfTransfer
import au.com.calvelix.travel.application.domain.tripplanner.models.ArrivalStatus
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.domain.tripplanner.models.TripCycle
import au.com.calvelix.travel.application.domain.tripplanner.models.getFare
import au.com.calvelix.travel.application.domain.tripplanner.models.getFareWithoutStationAccessFee
import au.com.calvelix.travel.application.domain.tripplanner.models.getStationAccessFee
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare.FareDisplayData
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummary
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummaryBuilder
import disposables.CompositeDisposable as DisposableBag
import java.util.Locale
import java.util.concurrent.Executor
import app.occupancy.OccupancyConfigTask
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import org.joda.time.DateTime
import mvp.BasePresenter
import tripdetails.model.TripDetailsBookingInfoItem
import tripdetails.model.TripDetailsInfoItem

/**
 * All collaborators come in through constructor injection. The trip is nullable, so every entry
 * point checks it first: loadSummary returns early, onStart compares with == true, and onResume
 * uses a type check.
 */
class TripSummaryPresenter
@Inject
internal constructor(
    val viewSurface: TripSummaryView,
    val trip: Trip?,
    val tripSummaryFactory: TripSummaryBuilder,
    val dateUtils: TimeFormatter,
    internal val locationTracker: LocationTrackingController,
    private val mapInteractionListener: MapInteractionListener,
    val resourcesSurface: ResourceProvider,
    private val accessibilityComponent: AccessibilityHelper,
    private val tripPlannerUseCaseFactory: TripSearchUseCase,
    private val analyticsComponent: AnalyticsComponent,
    private val dispatcherSurface: FragmentTaskDispatcher,
    private val timerService: ScheduledAction,
    private val appConfig: AppConfig,
    private val remoteConfigRepository: RemoteConfig,
) : BasePresenter() {
    // The callbacks the sheet implements. Within this class only showBookingSheet is called
    // directly, from a public transport item's book action.
    interface TripSummaryView {
        fun showActiveTransport(
            transport: TripSummary.ActiveTransport,
            dateUtils: TimeFormatter,
            resources: ResourceProvider,
            @DrawableRes mapIcon: Int,
        )

        fun showPublicTransport(
            transport: TripSummary.PublicTransport,
            dateUtils: TimeFormatter,
            resources: ResourceProvider,
        )

        fun showTravelInCarNotice()

        fun showError()

        fun showMessage(text: String)

        fun showEmpty()

        fun showSummaryItems(items: List<ListItem>)

        fun hideSummary()

        fun showBookingSheet(
            trip: Trip,
            leg: Trip.Leg,
        )

        fun showLoading()
        fun showLegDetails(
            trip: Trip,
            leg: Trip.Leg,
        )
    }

    // Holds the listener from setAccessibilitySubscription until onDestroy removes it from the
    // accessibility helper. It is null when none was registered.
    private var subscription: AccessibilityChangeListener? = null
    // Holds the occupancy subscription started in loadSummary. It is cleared in onDestroy along
    // with the other teardown.
    private val disposables = DisposableBag()

    /** The accessibility helper and the view, as the trip details sheet set-up reads them. */
    val accessibility: AccessibilityHelper get() = accessibilityComponent
    val view: TripSummaryView get() = viewSurface

    /** The analytics and remote config the sheet's CO2 information tap reads (QuestionField). */
    val analytics: AnalyticsComponent get() = analyticsComponent
    val remoteConfig: RemoteConfig get() = remoteConfigRepository

    /** Runs summary rendering on the sheet's UI thread; SummaryLaunchLambda queues SummaryUpdateTask here. */
    val dispatcher: Executor = Executor { dispatcherSurface.post(it) }

    /**
     * Shows the trip's summary, then its items. The occupancy config is read off the main thread;
     * if that fails the items are still shown, without occupancy. Without a trip nothing is shown.
     */
    fun loadSummary(fareCategory: FareCategory) {
        // With no trip, the method returns before the summary launch and before any occupancy read
        // is built or subscribed.
        val trip = trip ?: return
        // Runs synchronously before the occupancy read is created, so the summary part does not
        // wait on the remote config.
        SummaryLaunchLambda(this, trip, fareCategory).invoke()
        // fromCallable defers the remote config read until subscription, and subscribeOn(io) runs
        // it on the IO scheduler instead of the caller's thread.
        val occupancy = Single.fromCallable(OccupancyConfigTask(remoteConfigRepository)).subscribeOn(Schedulers.io())
        // The session-wrapped single is subscribed with a success consumer and an error consumer.
        // Both capture the same trip and fare category. Adding the result to the bag ties its
        // lifetime to onDestroy.
        disposables.add(
            (dispatcherSurface.createSession(occupancy) as Single<Any>)
                .subscribe(FareOptionConsumer(this, trip, fareCategory), TripErrorConsumer(this, trip, fareCategory))
        )
    }

    /** Keeps the accessibility listener the sheet set-up registers, so onDestroy removes it. */
    fun setAccessibilitySubscription(listener: AccessibilityChangeListener) {
        // Only the latest listener is kept, and onDestroy removes whichever one is held.
        subscription = listener
    }

    override fun onStart() {
        // The == true comparison handles a null trip, which is treated as having no travel-in-car
        // leg. The event is logged on every onStart for such trips.
        if (trip?.hasTravelInCarLeg == true) {
            analyticsComponent.logLozengeTpDetails()
        }
    }

    override fun onDestroy() {
        // The listener is removed before the field is nulled. After that the pending occupancy
        // subscription is cleared and the timer is cancelled.
        subscription?.let { accessibilityComponent.removeStateListener(it) }
        subscription = null
        disposables.clear()
        timerService.cancel()
    }

    override fun onResume() {
        // The type check is false for a null trip, so cycle tracking only fires for TripCycle
        // instances, once per onResume.
        if (trip is TripCycle) {
            analyticsComponent.trackCycleTrip()
        }
    }

    // Maps the leg's real-time status to display text. LATE and EARLY insert the given text into
    // their template, ON_TIME ignores it, and UNKNOWN yields null. The item builder calls this
    // twice per leg with two different texts.
    fun arrivalStatusText(
        leg: Trip.Leg,
        text: String?,
    ): String? {
        return when (leg.arrivalStatus) {
            ArrivalStatus.LATE -> resourcesSurface.getString(R.string.trip_summary_late, text)
            ArrivalStatus.EARLY -> resourcesSurface.getString(R.string.trip_summary_early, text)
            ArrivalStatus.ON_TIME -> resourcesSurface.getString(R.string.trip_summary_on_time)
            ArrivalStatus.UNKNOWN -> null
        }
    }

    // Builds one item per leg in leg order, then may append an arrive row and a spacer. The trip
    // must have at least one leg, because legs.last() further down throws on an empty list.
    // ptOccupancy may be null and is passed straight to the occupancy badge.
    @VisibleForTesting
    fun buildSummaryItems(
        trip: Trip,
        fareCategory: FareCategory,
        ptOccupancy: TripPlannerOccupancy?,
    ): List<ListItem> {
        // These per-leg fare statuses are used only at the end, to decide whether a spacer is
        // appended.
        val summaryFares =
            trip.legs.map {
                FareStatus.fromLeg(it)
            }

        val legs = trip.legs

        // Process legs with indices to capture next-stop info for active/other legs in a single pass.
        val processedItems =
            legs.mapIndexedNotNull { index, leg ->
                if (leg.isPublicTransport) {
                    // Both times are formatted with formatLocalTime(…, true). They stay null when
                    // the leg has no best departure or arrival time.
                    val departureTime = leg.bestDepartureTime?.let { dateUtils.formatLocalTime(it, true) }
                    val arrivalTime = leg.bestArrivalTime?.let { dateUtils.formatLocalTime(it, true) }

                    var departStatus: String? = null
                    var arriveStatus: String? = null

                    // Delay text is computed only for legs with a known real-time status that are
                    // not high frequency. Otherwise both statuses stay null and the item's arrival
                    // description carries null text.
                    if (leg.arrivalStatus != ArrivalStatus.UNKNOWN && !leg.isHighFrequency) {
                        var delay = ""
                        var delayTime = ""
                        val legBestDepartureTimePlanned: DateTime? =
                            leg.departureTimePlanned
                        val legBestDepartureTime: DateTime? = leg.departureTime
                        if (legBestDepartureTimePlanned != null && legBestDepartureTime != null) {
                            // The absolute difference makes early and late departures both
                            // positive. The minute count is floored at 60 seconds, so a 20 s
                            // offset reads "1 min". A 150 s offset gives 2 minutes and "2 mins",
                            // while formatMinutes still receives the raw 150 s.
                            val seconds = abs(TimeFormatter.secondsBetween(legBestDepartureTimePlanned, legBestDepartureTime)).toLong()
                            val totalMinutes = TimeUnit.SECONDS.toMinutes(seconds.coerceAtLeast(60))
                            // Exactly one minute takes the singular suffix and every other count
                            // the plural. Locale.US fixes how the number is formatted.
                            if (totalMinutes == 1L) {
                                delay =
                                    String.format(
                                        Locale.US,
                                        "%d min",
                                        totalMinutes,
                                    )
                            } else {
                                delay =
                                    String.format(
                                        Locale.US,
                                        "%d mins",
                                        totalMinutes,
                                    )
                            }
                            delayTime = dateUtils.formatMinutes(seconds)
                        }
                        // The "N min(s)" text becomes the displayed status and the formatMinutes
                        // text becomes its content description. If either planned or actual
                        // departure time is missing, both texts are empty strings when passed in.
                        departStatus = arrivalStatusText(leg, delay)
                        arriveStatus = arrivalStatusText(leg, delayTime)
                    }

                    // A direction line is produced only for train and coach modes, and only when
                    // the service has a destination name. Every other mode gets null.
                    val directionText =
                        leg.transportation?.destinationName?.let {
                            when (leg.transportation?.transportMode) {
                                TransportMode.TRAIN,
                                TransportMode.TRAIN_INTERCITY,
                                TransportMode.TRAIN_TEMPORARY,
                                TransportMode.TRAIN_REGIONAL,
                                TransportMode.COACH,
                                TransportMode.COACH_PRIVATE,
                                TransportMode.COACH_TEMPORARY,
                                -> resourcesSurface.getString(R.string.trip_summary_direction_to, it)
                                else -> null
                            }
                        }

                    // No badge is built when the leg has no transportation. Otherwise the live
                    // occupancy, its historical flag and the possibly null config all go to
                    // occupancyBadge.
                    val occupancyStatus =
                        leg.transportation?.let { transportation ->
                            occupancyBadge(
                                transportation.occupancy,
                                transportation.isHistoricalOccupancy,
                                ptOccupancy,
                            )
                        }
                    val originStopName: String?
                    val originContentDesc: String?
                    val originText: String?
                    leg.origin.let {
                        if (it != null) {
                            // The stop name falls back from disassembledName to name, then to an
                            // empty string. The stop id label comes from a resource template.
                            originStopName = it.disassembledName ?: it.name ?: ""
                            val originLabel = resourcesSurface.getString(R.string.trip_summary_stop_id, it.stopId)
                            val originFrom = resourcesSurface.getString(R.string.trip_summary_from)
                            originContentDesc = originLabel
                            // This full spoken form becomes the origin's content description,
                            // while the display text is assembled later in the PTItem.
                            originText = originFrom + " " + originStopName + "  " + spaceBeforeDigits(originLabel)
                        } else {
                            originStopName = null
                            originContentDesc = null
                            originText = null
                        }
                    }
                    val destinationStopName: String?
                    val destinationContentDesc: String?
                    val destinationText: String?
                    leg.destination.let {
                        if (it != null) {
                            // Uses the same name fallback and stop-id label as the origin, with
                            // the "to" prefix in place of "from".
                            destinationStopName = it.disassembledName ?: it.name ?: ""
                            val destinationLabel = resourcesSurface.getString(R.string.trip_summary_stop_id, it.stopId)
                            val destinationTo = resourcesSurface.getString(R.string.trip_summary_to)
                            destinationContentDesc = destinationLabel
                            destinationText = destinationTo + " " + destinationStopName + " " + spaceBeforeDigits(destinationLabel)
                        } else {
                            destinationStopName = null
                            destinationContentDesc = null
                            destinationText = null
                        }
                    }

                    // The label is null whenever the transportation, route or route number is
                    // missing.
                    val routeLabel =
                        leg.transportation?.route?.routeNumber?.let {
                            TransportLineLabels.getLabel(resourcesSurface, it)
                        }

                    // Enrich info items with alerts
                    val infoItems = mutableListOf<TripDetailsInfoItem>()
                    leg.alerts.forEach { alert ->
                        val title = alert.title
                        val content = alert.content
                        // An alert with both title and content keeps both and sets the flag to
                        // true. An alert with only one of them becomes a single-text item with the
                        // flag false. Alerts with neither are dropped.
                        val item =
                            when {
                                !title.isNullOrBlank() && !content.isNullOrBlank() ->
                                    TripDetailsInfoItem(title, content, true)
                                !title.isNullOrBlank() && content.isNullOrBlank() ->
                                    TripDetailsInfoItem(title, null, false)
                                title.isNullOrBlank() && !content.isNullOrBlank() ->
                                    TripDetailsInfoItem(content, null, false)
                                else -> null
                            }
                        item?.let { infoItems.add(it) }
                    }

                    // A leg counts as on-demand only when the feature is enabled in the app config
                    // and the leg carries booking info. Otherwise no operator name is read.
                    val hasOnlyOnDemandLeg = appConfig.isOnDemandEnabled() && leg.bookingInfo != null
                    val legOperatorName = if (hasOnlyOnDemandLeg) leg.transportation?.operatorName else null
                    val onDemandOperatorNames =
                        if (legOperatorName != null) {
                            // A null anywhere in this config chain yields null, which disables
                            // slide booking for the leg.
                            remoteConfigRepository.lansaRiaConfig
                                ?.services
                                ?.odtc
                                ?.operators
                                ?.map { it.tripPlannerOperatorName }
                        } else {
                            null
                        }
                    // Slide booking needs all of the following: the feature on, booking info, an
                    // operator name, and that name appearing among the configured on-demand
                    // operator names.
                    val shouldShowSlideBooking =
                        hasOnlyOnDemandLeg && legOperatorName != null && onDemandOperatorNames != null &&
                            legOperatorName in onDemandOperatorNames.toHashSet()
                    val bookingInfoItem =
                        leg.bookingInfo?.let { bookingInfo ->
                            if (shouldShowSlideBooking) {
                                // Do not render booking info item if it's ODTC, as we already show a slidy booking area.
                                null
                            } else {
                                // When slide booking is off, the booking row is chosen in this
                                // order: urlText alone, then content with url, then content alone.
                                // A booking with none of these gives no row.
                                when {
                                    !bookingInfo.urlText.isNullOrBlank() ->
                                        TripDetailsBookingInfoItem(bookingInfo.urlText, null)
                                    !bookingInfo.content.isNullOrBlank() && !bookingInfo.url.isNullOrBlank() ->
                                        TripDetailsBookingInfoItem(bookingInfo.content, bookingInfo.url)
                                    !bookingInfo.content.isNullOrBlank() ->
                                        TripDetailsBookingInfoItem(bookingInfo.content, null)
                                    else -> null
                                }
                            }
                        }

                    // When the trip has any on-demand leg, the displayed origin and destination
                    // omit the stop id label. Otherwise the label follows the stop name.
                    ListItem.PTItem(
                        transportMode = leg.transportation?.transportMode,
                        lineSymbolContentDescription = routeLabel,
                        legRoute = leg.transportation?.route,
                        travelInCars = leg.travelInCars,
                        isAccessible = leg.isAccessible,
                        arrivalStatus = leg.presentableArrivalStatus,
                        arrivalDesc =
                            AccessibleText(
                                displayText = departStatus,
                                contentDescription = arriveStatus,
                            ),
                        presentationOccupancyStatus = occupancyStatus,
                        originName =
                            AccessibleText(
                                displayText =
                                    if (trip.hasOnDemandLeg) {
                                        "$originStopName"
                                    } else {
                                        "$originStopName $originContentDesc"
                                    },
                                contentDescription = originText,
                            ),
                        destinationName =
                            AccessibleText(
                                displayText =
                                    if (trip.hasOnDemandLeg) {
                                        "$destinationStopName"
                                    } else {
                                        "$destinationStopName $destinationContentDesc"
                                    },
                                contentDescription = destinationText,
                            ),
                        serviceDirection = directionText,
                        departTime = departureTime,
                        arriveTime = arrivalTime,
                        infos = infoItems,
                        bookingInfo = bookingInfoItem,
                        fare =
                            FareDisplayData(
                                type = FareStatus.fromLeg(leg),
                                amount = leg.fares.getFare(fareCategory),
                                amountWithoutStationAccessFee = leg.fares.getFareWithoutStationAccessFee(fareCategory),
                                stationAccessFee = leg.fares.getStationAccessFee(fareCategory),
                            ),
                        realTimeContentDesc =
                            if (leg.presentableArrivalStatus != ArrivalStatus.UNKNOWN) {
                                // This check uses presentableArrivalStatus, not the arrivalStatus
                                // that gates the delay text above.
                                resourcesSurface.getString(R.string.trip_summary_in_view)
                            } else {
                                null
                            },
                        stopsSequence =
                            leg.stopSequence.map { stop ->
                                val stopTimeString = stop.bestDepartureTime?.let { dateUtils.formatLocalTime(it, true) }
                                // Each intermediate stop's time is formatted the same way as the
                                // leg times and is null when the stop has no best departure time.
                                ListItem.PTItem.Stop(stop.disassembledName, stopTimeString, stop.isAccessible)
                            },
                        isODBookingSupported = shouldShowSlideBooking,
                        bookCTA = {
                            if (shouldShowSlideBooking) {
                                // The action checks the flag itself, so tapping book does nothing
                                // on legs without slide booking.
                                viewSurface.showBookingSheet(trip, leg)
                            }
                        },
                        zeroEmissions = leg.zeroEmissions,
                    )
                } else {
                    if (!leg.isPublicTransport) {
                        // Transfer legs are mapped to walking, so they get the walking icon and
                        // walking wording.
                        val mode = leg.transportation?.transportMode?.toWalkingIfTransfer()
                        val cycleProfile = (trip as? TripCycle)?.cycleProfile

                        // On a cycle trip the cycle profile's icon takes precedence over the
                        // mode's standard icon. The result may be null.
                        val iconRes =
                            cycleProfile?.iconResId
                                ?: mode?.standardIconResId

                        val duration = leg.duration?.let { dateUtils.formatHoursMinutes(it.toLong()) }
                        // The final leg names a fixed "your destination" string instead of its
                        // stop name.
                        val isLastLeg = index == legs.lastIndex
                        val destinationName =
                            if (isLastLeg) {
                                resourcesSurface.getString(R.string.trip_summary_your_destination)
                            } else {
                                leg.destination?.disassembledName ?: leg.destination?.name ?: ""
                            }
                        // The next leg's origin stop id becomes the "up next" label. It is empty
                        // on the last leg or when that stop id is missing.
                        val nextStopId = legs.getOrNull(index + 1)?.origin?.stopId
                        val upNextStop =
                            nextStopId?.let { resourcesSurface.getString(R.string.trip_summary_stop_id, it) } ?: ""

                        // Walking, cycling and driving build the phrase from the duration, then
                        // append the destination name. Any other mode, including null, fills one
                        // template with the destination first and the duration second.
                        val text =
                            when (mode) {
                                TransportMode.WALKING ->
                                    resourcesSurface.getString(R.string.trip_summary_take_a_walk_for, duration) +
                                        " " +
                                        destinationName
                                TransportMode.CYCLE ->
                                    resourcesSurface.getString(R.string.trip_summary_cycle_for, duration) +
                                        " " +
                                        destinationName
                                TransportMode.DRIVE ->
                                    resourcesSurface.getString(R.string.trip_summary_drive_for, duration) +
                                        " " +
                                        destinationName
                                else ->
                                    resourcesSurface.getString(
                                        R.string.trip_summary_travel_on_for,
                                        destinationName,
                                        duration,
                                    )
                            }

                        val upNextStopFormatted = spaceBeforeDigits(upNextStop)

                        // The visible text uses the plain stop label and the content description
                        // uses its spaceBeforeDigits form. Both keep a trailing space when there
                        // is no next stop.
                        val visualText = text + " " + upNextStop
                        val a11yText = text + " " + upNextStopFormatted

                        val accessibleText =
                            AccessibleText(
                                displayText = visualText,
                                contentDescription = a11yText,
                            )

                        ListItem.OtherItem(
                            iconResId = iconRes,
                            description = accessibleText,
                        )
                    } else {
                        null
                    }
                }
            }

        val items =
            processedItems.toMutableList().apply {
                // This throws when the trip has no legs. In that case mapIndexedNotNull has
                // produced an empty list, and the failure happens here.
                val destinationLeg: Trip.Leg = legs.last()
                // An arrive row is appended only when the final leg is not public transport. Its
                // time becomes an empty string when the leg has no best arrival time.
                if (!destinationLeg.isPublicTransport) {
                    val arrivalTime =
                        destinationLeg.bestArrivalTime?.let {
                            dateUtils.formatLocalTime(
                                it,
                                true,
                            )
                        } ?: ""
                    val text =
                        resourcesSurface.getString(
                            R.string.trip_summary_arrive_by,
                            arrivalTime,
                        )
                    val name = destinationLeg.destination?.disassembledName ?: destinationLeg.destination?.name ?: ""
                    val item = ListItem.ArriveDestinationItem(text, name)
                    add(item)
                }

                // At most one spacer is appended, after the arrive row, when any leg's fare status
                // is FARE.
                if (summaryFares.any { it == FareStatus.FARE }) {
                    add(ListItem.SpacerItem.DEFAULT)
                }
            }

        // Returns a read-only copy of the mutable list built above.
        return items.toList()
    }
}
