/*
 * Turns a list of trip-planner search results into RecyclerView rows: public transport, active
 * transport, cycle and bookable-operator cards, plus a load-earlier row for SearchResult.Empty and
 * a load-later row for SearchResult.Error. getItemViewType picks a row type from each result,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder builds a TripSummary from
 * the trip and the current fareCategory, then casts the holder to the type that summary needs. The
 * type chosen for a trip and the summary built for it must therefore agree, or the cast throws.
 * Tapping a load-more row picks an anchor time from the public-transport-only trips, logs
 * analytics, and emits a loading request with success and failure callbacks to the view model. The
 * caller owns items, fareCategory, clickable and query, and must notify the adapter itself after
 * changing them.
 */
package app.tripplanner.fares

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.binding.FareCardBinding
import app.binding.InfoCardBinding
import app.binding.LoadMoreBinding
import app.binding.LoadMoreBinding2
import app.binding.TripCardBinding2
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.datetime.TimeFormatter
import app.functional.getColorCompat
import app.functional.setOnSafeClickListener
import app.functional.setVisibleOrGone
import app.relativetime.RelativeTime
import app.relativetime.TimeDirection
import app.tracking.journey.ActiveJourney
import app.tracking.journey.TripTracker
import app.ui.ResourceProvider
import app.ui.widget.SwitchRunnable
import app.util.parseColorOrNull
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.SearchResult
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummary
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummaryBuilder
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummaryCategory
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.formatActiveTransport
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.formatPublicTransport
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.describeActiveTransport
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.describePublicTransport
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.formatDayName
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.formatDuration
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.secondsUntil
import org.joda.time.DateTime

/**
 * Every dependency comes in through the constructor. The analytics component, the view model and
 * the tracker are each reached from only one or two places below.
 */
class TripSummaryAdapter(
        val context: Context,
        val resourcesSurface: ResourceProvider,
        val tripPlannerViewModel: TripSummaryViewModel,
        val dateUtils: TimeFormatter,
        val tripSummaryFactory: TripSummaryBuilder,
        val promptsComponent: DialogPresenter,
        val analyticsComponent: AnalyticsComponent,
        val tripTrackingUseCaseFactory: TripTracker,
        val keepTrackOfFirstItemBehaviour: LoadMoreScrollTracker,
        val onItemClicked: (Trip, List<Trip>, FareCategory) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until the caller stores a search. While it is null, openTripDetails does nothing.
     */
    var query: TripSearchQuery? = null

    /**
     * These counters count taps on the load-earlier and load-later rows over this adapter's life.
     * Nothing in this class resets them, so a value of 0 marks the first tap.
     */
    var loadEarlierCount = 0
    var loadLaterCount = 0

    // Opens the trip details only once a search has been made
    fun openTripDetails(trip: Trip) {
        // Without a stored query the tap is dropped silently, and no activity starts.
        if (query != null) {
            // The trip counts as tracked only when the tracker's current journey equals a journey
            // built from this trip and the adapter's current fareCategory. The same trip under
            // another fare category is therefore not tracked.
            val isTracked = tripTrackingUseCaseFactory.getCurrentJourney() == ActiveJourney(trip, fareCategory)
            TripDetailsActivity.start(context, fareCategory, trip, isTracked, emptyList())
        }
    }

    @ColorRes
    fun colorForTime(time: DateTime?): Int {

        // Integer division truncates toward zero, so anything from -59 to 59 seconds gives 0
        // minutes. For example, 90 seconds gives 1 and -90 gives -1.
        val minutesFromClosest = secondsUntil(time, dateUtils) / 60

        // A departure within the current minute always gets the secondary colour, whether it is
        // past or future.
        return if (minutesFromClosest != 0) {
            // A null time makes the let yield null, which falls to the else branch. Only a time
            // the formatter marks as PAST, relative to Sydney's current time, gets the primary
            // colour.
            when (time?.let { RelativeTime.describeRelative(it, TimeFormatter.nowInSydney(), resourcesSurface) }?.timeRelation) {
                TimeDirection.PAST -> R.color.colorPrimary
                else -> R.color.colorGradientSecondary
            }
        } else {
            R.color.colorGradientSecondary
        }
    }

    /**
     * Finds the time sent with a load-earlier request. Only trips that are public transport only
     * are considered, so walking, cycling and operator rows never set the anchor.
     */
    private fun loadEarliestTime(): DateTime? {
        val hasLoadingItem = startsWithLoadEarlier()
        val itemToLoad: SearchResult.SearchResultData?

        val transportItems = items.filterIsInstance<SearchResult.SearchResultData>()

        // When the list starts with the load-earlier row, the first public-transport trip is used;
        // otherwise the last one is.
        itemToLoad = if (hasLoadingItem) {
            transportItems.firstOrNull { TripSummaryCategory.isPublicTransportOnly(it.trip) }
        } else {
            transportItems.lastOrNull { TripSummaryCategory.isPublicTransportOnly(it.trip) }
        }

        // Returns the arrival time of the chosen trip's final leg. It is null when no
        // public-transport trip exists or the trip has no legs, and loadEarlier then sends
        // nothing.
        return itemToLoad?.trip?.legs?.lastOrNull()?.arrivalTime
    }

    /**
     * Finds the time sent with a load-later request. It uses the mirror-image choice of trip and
     * takes a departure time rather than an arrival time.
     */
    private fun loadLatestTime(): DateTime? {
        val hasLoadingItem = startsWithLoadEarlier()
        val itemToLoad: SearchResult.SearchResultData?

        val transportItems = items.filterIsInstance<SearchResult.SearchResultData>()

        // When the list starts with the load-earlier row, the last public-transport trip is taken;
        // otherwise the first one is.
        itemToLoad = if (hasLoadingItem) {
            transportItems.lastOrNull { TripSummaryCategory.isPublicTransportOnly(it.trip) }
        } else {
            transportItems.firstOrNull { TripSummaryCategory.isPublicTransportOnly(it.trip) }
        }

        // This repeats the same check. A list starting with load-earlier anchors on the chosen
        // trip's first leg, and any other list anchors on its last leg.
        val loadingTimeAnchor = if (startsWithLoadEarlier()) {
            val trip = itemToLoad?.trip
            trip?.legs?.firstOrNull()
        } else {
            val trip = itemToLoad?.trip
            trip?.legs?.lastOrNull()
        }

        return loadingTimeAnchor?.departureTime
    }

    private fun loadEarlier(holder: LoadEarlierViewHolder) {
        // Without an anchor time the tap does nothing: no analytics are logged and the counter
        // does not move.
        val dateToLoad = loadEarliestTime() ?: return

        // The first_interaction event is sent only before the first counted tap. Every tap, the
        // first included, then also sends count_per_session with the new count.
        if (loadEarlierCount == 0) {
            analyticsComponent.logAnalyticsEvent("trip_planner_load_earlier_times", mapOf(
                    Pair("first_interaction", "0")
            ))
        }

        // The count is raised before logging, so the first tap logs 1, the second logs 2, and so
        // on.
        val nextCount = loadEarlierCount + 1
        loadEarlierCount = nextCount

        analyticsComponent.logAnalyticsEvent("trip_planner_load_earlier_times", mapOf(
                Pair("count_per_session", nextCount.toString())
        ))

        // Earlier requests go to fareRequests and later requests go to loadingEvents. Each request
        // carries the holder inside its callbacks, so the row that was tapped can be updated when
        // the load finishes.
        tripPlannerViewModel.fareRequests.tryEmit(TripSummaryViewModel.DateLoadingCallbacks(
                dateToLoad,
                LoadEarlierSuccessCallback(holder),
                LoadEarlierFailureCallback(holder)))
    }

    /**
     * This mirrors loadEarlier, using the load-later counter, event name, anchor and view-model
     * stream.
     */
    private fun loadLater(holder: LoadLaterViewHolder) {
        val dateToLoad = loadLatestTime()

        dateToLoad ?: return

        if (loadLaterCount == 0) {
            analyticsComponent.logAnalyticsEvent("trip_planner_load_later_times", mapOf(
                    Pair("first_interaction", "0")
            ))
        }

        val nextCount = loadLaterCount + 1
        loadLaterCount = nextCount

        analyticsComponent.logAnalyticsEvent("trip_planner_load_later_times", mapOf(
                Pair("count_per_session", nextCount.toString())
        ))

        tripPlannerViewModel.loadingEvents.tryEmit(TripSummaryViewModel.DateLoadingCallbacks(
                dateToLoad,
                LoadLaterSuccessCallback(holder),
                LoadLaterFailureCallback(holder)))
    }

    /**
     * True only when the first item is SearchResult.Empty, which is rendered as the load-earlier
     * row. The anchor choices in the two load-time methods depend on this.
     */
    fun startsWithLoadEarlier() = items.isNotEmpty() && items.first() == SearchResult.Empty

    /**
     * The setter only stores the list. It triggers no redraw, so whoever assigns it must also
     * notify the adapter. Positions passed to the methods below index this list directly.
     */
    var items: List<SearchResult> = emptyList()
        set(value) {
            field = value
        }

    /**
     * The fare category is passed to every summary build, to the details screen and to the
     * tracked-journey check. Changing it affects only rows bound afterwards.
     */
    var fareCategory = FareCategory.ADULT
    /**
     * When false, the public transport, cycle and active transport cards have their click
     * listeners removed. The book and info buttons on operator cards are wired either way.
     */
    var clickable = true

    /**
     * The id comes from the item's hash, so equal items share an id.
     */
    override fun getItemId(position: Int) = items[position].hashCode().toLong()

    override fun getItemCount(): Int = items.size

    /**
     * Empty and Error are not trips. They only place the load-earlier and load-later rows, and
     * every data item is classified from its trip.
     */
    override fun getItemViewType(position: Int): Int {
        val category = when (val item = items[position]) {
            is SearchResult.Empty -> TripSummaryCategory.LOAD_EARLIER
            is SearchResult.Error -> TripSummaryCategory.LOAD_LATER
            is SearchResult.SearchResultData -> TripSummaryCategory.classify(item.trip)
        }
        return category.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseItem = this.items[position]

        when (baseItem) {
            is SearchResult.SearchResultData -> {
                val item = baseItem.trip
                // A new summary is built on every bind from the trip and the current fareCategory.
                // Nothing is cached per position.
                val summary = tripSummaryFactory.buildSummary(item, fareCategory)
                when (summary) {
                    is TripSummary.PublicTransport -> {
                        // This cast succeeds only if classify assigned the public-transport view
                        // type to this trip.
                        holder as PublicTransportViewHolder
                        //Setup Click Listeners
                        if (clickable) {
                            // A recycled card could still hold an earlier listener, so the
                            // listener is always set or cleared here.
                            holder.binding.cardView.setOnClickListener(TripDeleteClickListener(this, item))
                        } else {
                            holder.binding.cardView.setOnClickListener(null)
                        }

                        holder.chevron.setVisibleOrGone(true)

                        // The card's background follows colorForTime. For example, a trip
                        // departing 30 seconds from now gets the secondary colour.
                        holder.binding.cardView.setBackgroundColor(resourcesSurface.getColor(colorForTime(summary.departDate)))

                        val departLabel = describePublicTransport(summary, dateUtils, resourcesSurface)
                        val departTimeComponents = formatDuration(resourcesSurface, dateUtils, summary.departDate, false)
                        val departureDayString = formatDayName(resourcesSurface, dateUtils, summary.departDate, false)

                        // The day label is hidden when formatDayName returns an empty string.
                        holder.departureDay.setVisibleOrGone(departureDayString.isNotEmpty())
                        holder.departureDay.text = departureDayString

                        holder.departureLabel.text = departLabel
                        holder.departureTime.text = departTimeComponents.timeValue
                        holder.departureTimeDescription.text = departTimeComponents.timeDescription

                        // Trip Duration
                        holder.modes.setLegModes(summary.legModes)
                        holder.arriveTime.text = summary.tripTimings
                        // A null duration sets the text to null, which clears anything left over
                        // from a recycled card.
                        holder.arriveDuration.text = summary.tripDurationInSeconds?.let {
                            dateUtils.formatHoursMinutes(it.toLong())
                        }
                        holder.fare.showFare(summary.fare)

                        // Real Time Access
                        summary.realTimeBadgeAndInfo.let {
                            // The first value of the pair is an optional drawable resource and the
                            // second is optional real-time text. A null drawable removes the start
                            // icon.
                            holder.realTimeDetails.setCompoundDrawablesWithIntrinsicBounds(
                                    it.first?.let { drawable -> resourcesSurface.getDrawable(drawable) },
                                    null,
                                    null,
                                    null
                            )
                            // With no real-time text, the divider and lower container are hidden
                            // but the old text is left in place, unseen.
                            val isRealTime = it.second != null
                            if (isRealTime) {
                                holder.realTimeDetails.text = it.second
                                holder.divider.setVisibleOrGone(true)
                                holder.lowerContainer.setVisibleOrGone(true)
                            } else {
                                holder.divider.setVisibleOrGone(false)
                                holder.lowerContainer.setVisibleOrGone(false)
                            }
                        }

                        // Bottom Bar
                        holder.serviceAlertIcon.setVisibleOrGone(summary.hasAlertMessages)
                        holder.accessibleServiceIcon.setVisibleOrGone(summary.isAccessible)
                        // The accent string is parsed first. The default colour resource is used
                        // only when parsing gives null, because also passes the parsed value
                        // through, which keeps the elvis fallback from running.
                        summary.accentColor.parseColorOrNull()?.also {
                            holder.accent.setBackgroundColor(it)
                        } ?: holder.accent.setBackgroundColor(context.getColorCompat(summary.defaultAccentColor))

                        holder.timing.apply {
                            // The runnable is posted to the view's message queue, so it runs after
                            // this bind returns rather than during it.
                            post(SwitchRunnable(this, 0))
                        }

                        // The content description must be set before readNowAlone runs, because
                        // that function trims its leading words.
                        holder.binding.cardView.contentDescription = formatPublicTransport(summary, dateUtils, resourcesSurface, true)
                        readNowAlone(summary.departDate, dateUtils, holder.departureLabel, holder.departureTime, holder.departureTimeDescription, holder.binding.cardView)
                    }
                    is TripSummary.ActiveTransport.Cycle -> {
                        // Cycle rows show only the icon, the mode and level text, and the
                        // duration. Their click goes through the safe-click listener, which is
                        // given the whole item list.
                        holder as CycleViewHolder
                        holder.icon.setImageResource(summary.iconResId)
                        holder.level.text = summary.modeDescription
                        holder.levelDescription.text = summary.levelDescription
                        holder.durationValue.text = dateUtils.formatHoursMinutes(summary.tripDurationInSeconds)

                        if (clickable) {
                            holder.binding.rootView.setOnSafeClickListener(TripFilterLambda(this.items, this, item))
                        } else {
                            holder.binding.rootView.setOnClickListener(null)
                        }
                    }
                    is TripSummary.ActiveTransport -> {
                        holder as ActiveTransportViewHolder
                        //Setup Click Listeners
                        if (clickable) {
                            holder.binding.rootView.setOnClickListener(TripActionClickListener(
                                    this, item))
                        } else {
                            holder.binding.rootView.setOnClickListener(null)
                        }

                        holder.chevron.setVisibleOrGone(true)

                        val departLabel = describeActiveTransport(summary, dateUtils, resourcesSurface)
                        val durationTimeComponents = formatDuration(resourcesSurface, dateUtils, summary.departDate, false)
                        val departureDayString = formatDayName(resourcesSurface, dateUtils, summary.departDate, false)

                        holder.departureTime.text = durationTimeComponents.timeValue
                        holder.departureTimeDescription.text = durationTimeComponents.timeDescription

                        holder.departureDay.setVisibleOrGone(departureDayString.isNotEmpty())
                        holder.departureDay.text = departureDayString

                        // The background colour is set only when a departure date exists and can
                        // be described relative to now. Otherwise the card keeps whatever
                        // background it already had.
                        summary.departDate?.let { RelativeTime.describeRelative(it, TimeFormatter.nowInSydney(), resourcesSurface) }?.also {
                            holder.binding.rootView.setBackgroundColor(resourcesSurface.getColor(colorForTime(summary.departDate)))
                        }

                        holder.modeIcon.setImageResource(summary.transportMode.smallIconResId)
                        holder.modeDescription.text = summary.modeDescription

                        holder.departureLabel.text = departLabel
                        holder.arriveTime.text = summary.tripTimings
                        holder.arriveDuration.text = dateUtils.formatHoursMinutes(summary.tripDurationInSeconds)

                        holder.binding.rootView.contentDescription = formatActiveTransport(summary, dateUtils, resourcesSurface)
                        readNowAlone(summary.departDate, dateUtils, holder.departureLabel, holder.departureTime, holder.departureTimeDescription, holder.binding.rootView)
                    }
                    is TripSummary.BookableOperator -> {
                        holder as BookableOperatorViewHolder
                        val operatorName = summary.operatorName
                        holder.brand.text = operatorName

                        // A drawable id puts the operator icon at the start of the brand text.
                        // Without one, all compound drawables are cleared.
                        summary.operatorDrawableResId?.let {
                            holder.brand.setCompoundDrawablesWithIntrinsicBounds(it.toInt(), 0, 0, 0)
                        } ?: holder.brand.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

                        holder.brand.contentDescription = resourcesSurface.getString(R.string.trip_accessibility_place_icon, operatorName)

                        // With no duration, the label, the value and their container are all
                        // hidden. With a duration, the value gets both a short form and a spoken
                        // form for screen readers.
                        when (val duration = summary.tripDurationInSeconds) {
                            null -> {
                                holder.durationLabel.setVisibleOrGone(false)
                                holder.duration.setVisibleOrGone(false)
                                holder.durationContainer.setVisibleOrGone(false)
                            }
                            else -> {
                                val seconds = duration.toLong()
                                holder.duration.apply {
                                    text = dateUtils.formatHoursMinutes(seconds)
                                    contentDescription = dateUtils.formatDurationWords(seconds)
                                    setVisibleOrGone(true)
                                }
                                holder.durationLabel.apply {
                                    setText(R.string.trip_duration)
                                    setVisibleOrGone(true)
                                }
                                holder.durationContainer.setVisibleOrGone(true)
                            }
                        }

                        // The fares are pushed into the carousel only when its adapter is a
                        // FareCarouselAdapter. The whole carousel is then redrawn.
                        holder.carousel.adapter?.also {
                            (it as? FareCarouselAdapter)?.also {
                                it.fares = summary.faresInfo
                                it.notifyDataSetChanged()
                            }
                        }

                        // The book and info buttons are wired on every bind whatever the value of
                        // clickable, unlike the other card types.
                        val operatorLinkLambda = OperatorLinkClickListener(summary, this, operatorName)

                        holder.bookButton.setOnClickListener(operatorLinkLambda)

                        val dialogLambda = ShowDialogClickListener(this)

                        holder.infoButton.setOnClickListener(dialogLambda)
                    }
                }
            }
            SearchResult.Empty -> {
                // Every bind of a load-more row puts it back into its loading state and attaches a
                // listener that captures this holder. The holder then reaches the callbacks.
                holder as LoadEarlierViewHolder
                holder.loadMore.showLoading()
                holder.loadMore.setClickListener {
                    loadEarlier(holder)
                }
            }
            is SearchResult.Error -> {
                holder as LoadLaterViewHolder
                holder.loadMore.showLoading()
                holder.loadMore.setClickListener {
                    loadLater(holder)
                }
            }
        }

    }

    /**
     * Each view type value returned by getItemViewType has its own binding here. Any other value
     * throws, so a new TripSummaryCategory needs its own branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                TripSummaryCategory.PUBLIC_TRANSPORT.value -> {
                    val binding = TripCardBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                    PublicTransportViewHolder(binding)
                }
                TripSummaryCategory.ACTIVE_TRANSPORT.value -> {
                    val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ActiveTransportViewHolder(binding)
                }
                TripSummaryCategory.BOOKABLE_OPERATOR.value -> {
                    val binding = FareCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    BookableOperatorViewHolder(binding)
                }
                TripSummaryCategory.CYCLE.value -> {
                    val binding = InfoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    CycleViewHolder(binding)
                }
                TripSummaryCategory.LOAD_EARLIER.value -> {
                    val binding = LoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    LoadEarlierViewHolder(binding)
                }
                TripSummaryCategory.LOAD_LATER.value -> {
                    val binding = LoadMoreBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                    LoadLaterViewHolder(binding)
                }
                else -> {
                    throw IllegalArgumentException("There is no type that matches the type $viewType")
                }
            }

    class LoadEarlierViewHolder(binding: LoadMoreBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The title comes from the row's own resources when the holder is built. The loadMore
         * field holds the load-more view itself, returned by apply.
         */
        val loadMore = binding.root.let {
            val title = it.resources.getString(R.string.trip_load_earlier)
            binding.loadMoreView.apply {
                setTitle(title)
            }
        }
    }

    class LoadLaterViewHolder(binding: LoadMoreBinding2) : RecyclerView.ViewHolder(binding.root) {
        val loadMore = binding.root.let {
            val title = it.resources.getString(R.string.trip_load_later)
            binding.loadMore.apply {
                setTitle(title)
            }
        }
    }

    /**
     * The fields only give binding views the names the bind code uses. The card view is also the
     * root passed to RecyclerView.
     */
    class PublicTransportViewHolder(val binding: TripCardBinding2) : RecyclerView.ViewHolder(binding.cardView) {
        val departureLabel = binding.headerBinding.titleText
        val departureTime = binding.headerBinding.departureText
        val departureTimeDescription = binding.headerBinding.subtitleText
        val departureDay = binding.headerBinding.priceText
        val modes = binding.headerBinding.tripModesView

        val arriveTime = binding.headerBinding.arrivalText
        val arriveDuration = binding.headerBinding.durationText
        val fare = binding.headerBinding.fareView

        val realTimeDetails = binding.nameText
        val accessibleServiceIcon = binding.badgeImage
        val serviceAlertIcon = binding.thumbnailImage
        val divider = binding.dividerView
        val lowerContainer = binding.detailsLayout
        val chevron = binding.headerBinding.iconImage

        val accent = binding.separatorView
        val timing = binding.headerBinding.childrenLayout
    }

    class ActiveTransportViewHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.rootView) {
        val departureLabel = binding.detailBinding.labelText
        val departureTime = binding.detailBinding.valueText
        val departureTimeDescription = binding.detailBinding.subtitleText
        val departureDay = binding.detailBinding.dateText

        val modeIcon = binding.detailBinding.iconImage
        val modeDescription = binding.detailBinding.titleText

        val arriveTime = binding.detailBinding.statusText
        val arriveDuration = binding.detailBinding.priceText

        val chevron = binding.detailBinding.arrowImage
    }

    class CycleViewHolder(val binding: InfoCardBinding) : RecyclerView.ViewHolder(binding.rootView) {
        val icon = binding.imageView
        val level = binding.titleTextView
        val levelDescription = binding.titleValueTextView
        val durationValue = binding.subtitleTextView
    }

    class BookableOperatorViewHolder(binding: FareCardBinding) : RecyclerView.ViewHolder(binding.rootView) {
        val brand = binding.primaryTextView
        val carousel = binding.fareCarouselView

        val durationContainer = binding.contentGroup
        val durationLabel = binding.titleTextView
        val duration = binding.confirmationMessageTextView

        val bookButton = binding.actionButton
        val infoButton = binding.closeButton
    }

}

/**
 * A journey leaving now (within the minute, as formatDuration decides it) reads "Now" alone on its row, not
 * "in Now Departs now": the "in" before it and the words after it are emptied, and a screen reader hears
 * "Departs now" and the rest of the row. A later journey's row is left as it is.
 */
private fun readNowAlone(departDate: DateTime?, dateUtils: TimeFormatter, label: TextView, value: TextView, unit: TextView, row: View) {
    // Integer division keeps only departures within 59 seconds of now, on either side. A departure
    // 59 seconds away passes on, while one 61 seconds away returns here untouched.
    if (secondsUntil(departDate, dateUtils) / 60 != 0) return
    // This must run before the label is cleared, because the prefix it removes is built from the
    // label and value text currently shown. A description that does not start with that prefix, or
    // is null, stays as it was.
    row.contentDescription = row.contentDescription?.toString()?.removePrefix("${label.text} ${value.text} ")
    label.text = ""
    unit.text = ""
}
