/*
 * Feeds a RecyclerView from data, a list of departure and hint items, and appends one load-later
 * row after them when the last departure has a time. Each position's view type comes from the item
 * there, and positions past the end of data mean the load-later row. Binding a departure formats
 * its times, duration, countdown and real-time status with the shared formatter, resources and
 * properties, and wires taps to the navigator. After data or isError changes, the list has to be
 * told through notifyItemsChanged on the main thread, or through refresh from any thread.
 */
package departurelist

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.DepartureResultItemBinding
import app.binding.LoadLaterBinding
import app.datetime.TimeFormatter
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.landedor.results.DepartureResultViewHolder
import app.landedor.results.LoadLaterFirstAction
import app.landedor.results.LoadLaterSecondAction
import app.landedor.results.LoadLaterViewHolder
import app.landedor.results.NoOpDateTimeFunction
import app.landedor.results.RouteSelectAction
import app.landedor.results.ShowRouteListAction
import app.location4.PunctualityStatus
import app.ui.ResourceProvider
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorNavigator
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.LoadLaterView
import boarditems.DepartureBoardItem
import boarditems.DepartureTimeStatus
import boarditems.DepartureTimes
import javax.inject.Inject
import org.joda.time.DateTime
import timeutils.Clock

/**
 * The departure board list: one row per departure, the hint row, and a closing row that loads
 * later departures. Tapping a departure opens its service details, tapping its alert icon the
 * service's alerts.
 */
class DepartureBoardResultsAdapter @Inject constructor(
    private val navigator: GalreTorNavigator,
    private val timeFormatter: TimeFormatter,
    private val resources: ResourceProvider,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The rows, without the closing load-later row. */
    var data: List<DepartureBoardItem> = emptyList()

    /** Set when real-time data could not be refreshed: rows then show planned status only. */
    var isError = false

    /** How departure times are classified for the countdown. */
    val properties = DepartureTimes.Properties()

    /** Called with the last departure time and the row's hide/show-loading callbacks to load later departures. */
    var showLoading: (DateTime, () -> Unit, () -> Unit) -> Unit = NoOpDateTimeFunction()

    /**
     * Bound to the main looper, so refresh can be called from a background thread and still notify
     * the list on the UI thread, which RecyclerView requires.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** A changed size redraws the whole list; otherwise the rows are rebound in place. */
    fun notifyItemsChanged(sizeChanged: Boolean) {
        // A range change assumes the item count is unchanged. When the size changed, only a full
        // data-set change keeps positions consistent with the new data.
        if (sizeChanged) notifyDataSetChanged() else notifyItemRangeChanged(0, itemCount)
    }

    /** Redraws the rows (countdowns) from any thread. */
    fun refresh(sizeChanged: Boolean) {
        // The posted block runs later, so it uses the itemCount and data current at that moment,
        // not at the call.
        mainHandler.post { notifyItemsChanged(sizeChanged) }
    }

    /**
     * Takes the last Departure in data, not the last one that has a time. For [Hint, 10:05, a
     * departure with no time] this is null, and the load-later row disappears.
     */
    private val lastDepartureTime: DateTime?
        get() = data.filterIsInstance<DepartureBoardItem.Departure>().lastOrNull()?.info?.departureTime

    /**
     * Example: a hint plus three departures whose last one has a time gives 4 + 1 = 5 rows, with
     * the load-later row at position 4.
     */
    override fun getItemCount(): Int = data.size + if (lastDepartureTime != null) 1 else 0

    /**
     * getOrNull returns null for every position at or beyond data.size, which is exactly the
     * load-later row.
     */
    override fun getItemViewType(position: Int): Int = when (data.getOrNull(position)) {
        is DepartureBoardItem.Departure -> TYPE_DEPARTURE
        DepartureBoardItem.Hint -> TYPE_HINT
        null -> TYPE_LOAD_LATER
    }

    /**
     * Departure ids are Int hashes widened to Long, so they stay in the Int range and can never
     * equal the two fixed ids near Long.MAX_VALUE. A departure without an id hashes its position
     * string instead, and two departures with equal ids share one id.
     */
    override fun getItemId(position: Int): Long = when (val item = data.getOrNull(position)) {
        is DepartureBoardItem.Departure -> (item.info.id ?: position.toString()).hashCode().toLong()
        DepartureBoardItem.Hint -> Long.MAX_VALUE - 1
        null -> Long.MAX_VALUE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_DEPARTURE -> DepartureResultViewHolder(DepartureResultItemBinding.inflate(inflater, parent, false))
            // The hint row is never bound: its text comes from the layout. The cast fails if that
            // layout's root is not a TextView.
            TYPE_HINT -> object : RecyclerView.ViewHolder(
                inflater.inflate(R.layout.item_departure_board_hint, parent, false) as TextView
            ) {}
            else -> {
                // The load-later row is built in code, inside a FrameLayout, rather than inflated
                // from a layout.
                val frame = FrameLayout(parent.context)
                val loadLaterView = LoadLaterView(parent.context, null)
                frame.addView(loadLaterView)
                LoadLaterViewHolder(LoadLaterBinding(frame, loadLaterView))
            }
        }
    }

    /**
     * Hint holders match neither branch and are left exactly as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DepartureResultViewHolder -> bindDeparture(holder, (data[position] as DepartureBoardItem.Departure))
            is LoadLaterViewHolder -> {
                // The row's normal content is restored on every bind, because a reused holder may
                // still show a state from its earlier use.
                holder.loadLaterView.showLoadLaterContent()
                holder.loadLaterView.setClickListener {
                    // The last departure time is read when the row is tapped, not when it is
                    // bound. A list updated since binding therefore loads after its current last
                    // departure, and if there is none by then the tap does nothing.
                    lastDepartureTime?.let {
                        showLoading(it, LoadLaterFirstAction(holder), LoadLaterSecondAction(holder))
                    }
                }
            }
        }
    }

    private fun bindDeparture(holder: DepartureResultViewHolder, item: DepartureBoardItem.Departure) {
        val info = item.info
        holder.routeNumber.applyRouteColors(info.transportMode, info.colour?.foreground, info.colour?.text, info.lineName)
        // The service sends the platform as it is shown ("Platform 2"), as the widget shows it.
        holder.platform.text = info.platform
        // Both branches are needed because holders are recycled: a row without a platform must
        // hide a label that a previous departure showed.
        if (info.platform == null) holder.platform.hide() else holder.platform.show()
        // A missing time sets the text to null, which clears whatever a reused row showed before.
        holder.departureTime.text = info.departureTime?.let { timeFormatter.formatTime(it, true) }
        holder.arrivalTime.text = info.arrivalTime?.let { timeFormatter.formatTime(it, true) }
        val departure = info.departureTime
        val arrival = info.arrivalTime
        // Example: departing 10:05:00 and arriving 10:32:00 differ by 1,620,000 ms, so
        // formatMinutes receives 1620 seconds. Equal or reversed times, or a missing one, clear
        // the text.
        holder.duration.text = if (departure != null && arrival != null && arrival.isAfter(departure)) {
            timeFormatter.formatMinutes((arrival.millis - departure.millis) / 1000)
        } else {
            null
        }

        // The countdown: "now", the minutes until departure, or departed.
        val classification = departure?.let { DepartureTimes.classify(it, Clock.now(), properties) }
        // The time is classified against Clock.now() when the row is bound, so the label only
        // moves on when the row is rebound, for example through refresh. A departure without a
        // time gives null here and clears the label.
        holder.countdownLabel.text = when (classification?.status) {
            DepartureTimeStatus.NOW -> resources.getString(R.string.departure_board_result_now)
            // classification cannot be null in this branch, since its status matched FUTURE.
            DepartureTimeStatus.FUTURE -> timeFormatter.formatMinutes(classification.seconds.toLong())
            DepartureTimeStatus.PAST -> resources.getString(R.string.departure_board_result_departed)
            null -> null
        }
        // Must run after departureTime.text is set above, because it copies that view's text
        // rather than formatting the time again.
        holder.countdownLabelInfo.text = holder.departureTime.text

        // Real-time status, unless real time is unavailable or could not be refreshed.
        holder.realtimeStatusInfo.text = resources.getString(
            when {
                // isError is checked first, so after a failed refresh every row shows scheduled
                // whatever its last real-time status was. Any status not listed below also falls
                // back to scheduled.
                isError || !info.isRealtimeControlled -> R.string.departure_board_result_scheduled
                info.realTimeStatus == PunctualityStatus.LATE -> R.string.departure_board_result_late
                info.realTimeStatus == PunctualityStatus.EARLY -> R.string.departure_board_result_early
                info.realTimeStatus == PunctualityStatus.ON_TIME -> R.string.departure_board_result_on_time
                else -> R.string.departure_board_result_scheduled
            }
        )

        // Both branches set the label, because holders are recycled: without the hide, a cancelled
        // label would stay on a reused row.
        if (info.isCancelled) {
            holder.extraLabel.setText(R.string.departure_board_result_cancelled)
            holder.extraLabel.show()
        } else {
            holder.extraLabel.hide()
        }
        // Set on every bind for the same reason, so the icon matches the current departure's
        // accessibility.
        if (info.isAccessible) holder.accessibilityIcon.show() else holder.accessibilityIcon.hide()

        val alerts = info.highPriorityAlerts
        // The icon shows only when the departure has high-priority alerts, and tapping it hands
        // exactly those alerts to the navigator.
        if (alerts.isEmpty()) {
            holder.alertIcon.hide()
        } else {
            holder.alertIcon.show()
            holder.alertIcon.setOnSafeClickListener(ShowRouteListAction(navigator, alerts))
        }
        // The card's listener is replaced on each bind, so a reused card opens the departure it
        // now shows, not an earlier one.
        holder.cardView.setOnSafeClickListener(RouteSelectAction(navigator, info))
    }

    /**
     * These three values must stay distinct, because getItemViewType and onCreateViewHolder agree
     * only through them. Any type other than departure or hint is built as the load-later row.
     */
    private companion object {
        const val TYPE_DEPARTURE = 0
        const val TYPE_HINT = 1
        const val TYPE_LOAD_LATER = 2
    }
}
