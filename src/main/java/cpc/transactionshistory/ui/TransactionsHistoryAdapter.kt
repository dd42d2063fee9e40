/*
 * Shows a transaction history as a RecyclerView list of journey headers, trips and non-trip
 * entries. Each item's kind becomes its view type. onCreateViewHolder turns that type into one of
 * three holders, each wrapping a binding built by hand from an inflated layout. onBindViewHolder
 * picks the bind method by the item's class. Assigning items sends no change notification to the
 * RecyclerView. Trip rows pass their item to overflowMenuAction when the more button is clicked,
 * and the no-argument constructor fills that action with a no-op.
 */
package cpc.transactionshistory.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.binding.ImageTextBinding2 as ImageTextBinding
import app.binding.TripItemBinding
import app.binding.TwoTextBinding

import app.functional.setImageResourceOrHide
import app.functional.setOnSafeClickListener
import app.functional.setOptionalText
import app.functional.setVisibleOrGone

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData.JourneyHeader
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData.NonTrip
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData.Trip

class TransactionsHistoryAdapter(
  val overflowMenuAction: (Trip) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Every count, view type and bind call reads this list by position; a replaced list appears only
   * after the caller notifies the adapter.
   */
  var items: List<CpcRegisteredTransactionsHistoryData> = emptyList()

  /**
   * Lets the adapter be built without a callback, using the shared NoOpTripAction so overflow
   * clicks are ignored.
   */
  constructor() : this(NoOpTripAction.instance)

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * The kind must equal the constant for the item's class: an unknown value makes
   * onCreateViewHolder throw, and a mismatched one makes the cast in onBindViewHolder fail.
   */
  override fun getItemViewType(position: Int) =
    items[position].kind

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)

    return when (viewType) {
      JOURNEY_HEADER_VIEW_TYPE -> {
        val binding = inflateHeaderBinding(layoutInflater, parent)
        HeaderViewHolder(binding)
      }

      TRIP_VIEW_TYPE -> {
        val binding = inflateTripBinding(layoutInflater, parent)
        TripViewHolder(binding)
      }

      NON_TRIP_VIEW_TYPE -> {
        val binding = inflateNonTripBinding(layoutInflater, parent)
        NonTripViewHolder(binding)
      }

      else -> throw RuntimeException("There is no type that matches the type $viewType")
    }
  }

  // Each inflater fails with the resource name of the first required child view that is missing.
  private fun inflateHeaderBinding(inflater: LayoutInflater, parent: ViewGroup): TwoTextBinding {
    // attachToRoot is false so the RecyclerView, not the inflater, adds the row, while parent
    // still supplies the layout params.
    val view = inflater.inflate(R.layout.view_transactions_history_header, parent, false)
    var missingId = R.id.date_view
    val dateView = ViewBindings.findChildViewById<TextView>(view, R.id.date_view)
    if (dateView != null) {
      missingId = R.id.total_fare_view
      val totalFareView = ViewBindings.findChildViewById<TextView>(view, R.id.total_fare_view)
      if (totalFareView != null) {
        // The root is expected to be a ConstraintLayout; any other root fails with
        // ClassCastException instead of the missing-view message.
        val layout = view as ConstraintLayout
        return TwoTextBinding(layout, dateView, totalFareView)
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  private fun inflateNonTripBinding(inflater: LayoutInflater, parent: ViewGroup): ImageTextBinding {
    val view = inflater.inflate(R.layout.view_transactions_history_non_trip, parent, false)
    // Unlike the other two inflaters, this one casts the root before any lookup, so a wrong root
    // fails even when child views are also missing.
    val layout = view as ConstraintLayout
    var missingId = R.id.description_view
    val descriptionView = ViewBindings.findChildViewById<TextView>(view, R.id.description_view)
    if (descriptionView != null) {
      missingId = R.id.transactions_history_fare_view
      val fareView = ViewBindings.findChildViewById<TextView>(view, R.id.transactions_history_fare_view)
      if (fareView != null) {
        missingId = R.id.transactions_history_icon_view
        val iconView = ViewBindings.findChildViewById<ImageView>(view, R.id.transactions_history_icon_view)
        if (iconView != null) {
          return ImageTextBinding(layout, descriptionView, fareView, iconView)
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  private fun inflateTripBinding(inflater: LayoutInflater, parent: ViewGroup): TripItemBinding {
    val view = inflater.inflate(R.layout.view_transactions_history_trip, parent, false)
    var missingId = R.id.no_tap_view
    val noTapView = ViewBindings.findChildViewById<TextView>(view, R.id.no_tap_view)
    if (noTapView != null) {
      missingId = R.id.from_to_view
      val fromToView = ViewBindings.findChildViewById<TextView>(view, R.id.from_to_view)
      if (fromToView != null) {
        val layout = view as ConstraintLayout
        missingId = R.id.end_time_view
        val endTimeView = ViewBindings.findChildViewById<TextView>(view, R.id.end_time_view)
        if (endTimeView != null) {
          missingId = R.id.transactions_history_fare_view_2
          val fareView = ViewBindings.findChildViewById<TextView>(view, R.id.transactions_history_fare_view_2)
          if (fareView != null) {
            missingId = R.id.transactions_history_more_button
            val moreButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.transactions_history_more_button)
            if (moreButton != null) {
              missingId = R.id.mot_view
              val motView = ViewBindings.findChildViewById<ImageView>(view, R.id.mot_view)
              if (motView != null) {
                missingId = R.id.start_time_view
                val startTimeView = ViewBindings.findChildViewById<TextView>(view, R.id.start_time_view)
                if (startTimeView != null) {
                  missingId = R.id.transactions_history_triangle_view
                  // The triangle container is only checked for presence; the binding keeps just
                  // the inner triangle image.
                  if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.transactions_history_triangle_view) != null) {
                    missingId = R.id.transactions_history_triangle_view_2
                    val triangleView = ViewBindings.findChildViewById<ImageView>(view, R.id.transactions_history_triangle_view_2)
                    if (triangleView != null) {
                      return TripItemBinding(
                        layout, noTapView, fromToView, endTimeView, fareView,
                        moreButton, motView, startTimeView, triangleView,
                      )
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup above returned null, and missingId then holds that lookup's
    // ID.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override
  /**
   * The when covers the three item classes, and each cast relies on getItemViewType having
   * produced the matching holder type for this position.
   */
  fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
  ) =
    when (val item = items[position]) {
      is JourneyHeader -> (holder as HeaderViewHolder).bindHeader(item)
      is Trip -> (holder as TripViewHolder).bindTrip(item)
      is NonTrip -> (holder as NonTripViewHolder).bindNonTrip(item)
    }

  private fun NonTripViewHolder.bindNonTrip(item: NonTrip) {
    iconView.setImageResourceOrHide(item.iconResId)
    descriptionView.text = item.title
    fareView.text = item.amount
    itemView.contentDescription = item.cardContentDescription
  }

  private fun TripViewHolder.bindTrip(item: Trip) {
    motView.setImageResourceOrHide(item.transportModeIconResId)

    val endTime = item.endTime
    val startTime = item.startTime

    // A row counts as a transfer when either time is null or blank. For example, start "10:05"
    // with end " " gives true, so the triangle gets false while each time view still gets its own
    // optional text.
    val isTransfer = startTime.isNullOrBlank() || endTime.isNullOrBlank()
    triangleView.setVisibleOrGone(isTransfer.not())
    startTimeView.setOptionalText(startTime)
    endTimeView.setOptionalText(endTime)
    fromToView.text = item.destination
    fareView.text = item.fare
    itemView.contentDescription = item.cardContentDescription
    // The listener is set again on every bind, so a recycled holder reports the trip it currently
    // shows, not the one it first showed.
    moreButton.setOnSafeClickListener { overflowMenuAction(item) }
    // Set on every bind like the other fields, so a recycled row takes this trip's flag.
    noTapView.setVisibleOrGone(item.noTapDetected)
  }

  private fun HeaderViewHolder.bindHeader(item: JourneyHeader) {
    dateView.text = item.journeyDate
    totalFareView.text = item.journeyFare
    // Accessibility reads journeyTotal here, a field separate from the fare text shown on screen.
    itemView.contentDescription = item.journeyTotal
  }

  /**
   * Each holder copies its binding's views into fields once, so binds don't search the view tree
   * again.
   */
  class HeaderViewHolder(binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.root) {
    val dateView = binding.primaryText
    val totalFareView = binding.secondaryText
  }

  class NonTripViewHolder(binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root) {
    val iconView = binding.iconImage
    val descriptionView = binding.titleText
    val fareView = binding.bodyText
  }

  class TripViewHolder(binding: TripItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val motView = binding.motIcon
    val startTimeView = binding.startTime
    val triangleView = binding.triangleIcon
    val endTimeView = binding.endTime
    val fromToView = binding.fromToText
    val fareView = binding.fareText
    val moreButton = binding.moreButton
    val noTapView = binding.noTapText
  }

  /**
   * These must match the kind values the items report, since they drive both view type selection
   * and holder creation.
   */
  companion object {
    private const val JOURNEY_HEADER_VIEW_TYPE = 0
    private const val TRIP_VIEW_TYPE = 1
    private const val NON_TRIP_VIEW_TYPE = 2
  }
}
