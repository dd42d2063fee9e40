/*
 * Binds a list of trip detail items to a RecyclerView with four kinds of row: a note card, a
 * separator, an icon with a label, and a public transport leg card. Each item's viewType is a
 * layout resource id. getItemViewType passes it to onCreateViewHolder, which inflates that layout,
 * checks that the required child views exist and wraps them in a binding and holder.
 * onBindViewHolder then picks a branch by the item's subtype and casts the holder to match. Leg
 * binding first hides or clears every view an earlier item may have filled, then shows only what
 * the current item supplies, inflating banner, car, alert, fee, info and notice rows afresh into
 * one info container.
 */
package app.tripdetails.adapter

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.common.widget.RoundedCornersView
import au.com.calvelix.travel.application.presentation.newtrip.common.RouteNumberView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.pttile.stops.PTItemStopsView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare.FareDisplayView

import databinding.ItemTripDetailsIconTextBinding
import databinding.ItemTripDetailsNoteBinding
import databinding.ItemTripDetailsPtLegBinding
import databinding.TripDetailsPtInfoItemBinding

import app.functional.addSpacing
import app.functional.getColorCompat
import app.functional.hide as gone
import app.functional.makeInvisible as invisible
import app.functional.onClick
import app.functional.setImageResourceOrHide as setImage
import app.functional.setTextAndDescription as setTextWithDescription
import app.functional.styleAsLink
import app.functional.show as visible

import ptleg.AlertClickAction
import ptleg.InfoItemClickAction
import ptleg.LegClickListener
import ptleg.LinkAccessibilityDelegate
import ptleg.OpenLinkClickAction
import ptleg.PtLegViewHolder
import ptleg.PtLegViewHolderAction
import ptleg.TravelInCarsClickAction

import app.tripplanner.stops.StopListState

import tripitems.TripDetailsItem

import units.dpToPx

/**
 * Takes a callback that the leg holders run when the zero emissions info icon is tapped; apart
 * from the item list the adapter keeps no state of its own.
 */
class TripDetailsAdapter (
    context: Context, val onZeroEmissionsInfoClicked: () -> Unit
) : RecyclerView .Adapter<RecyclerView .ViewHolder>() {

    /**
     * Assigning a new list triggers no notify call here, so the caller has to notify the adapter
     * afterwards or the rows and the list can disagree; positions index straight into this list.
     */
    var items: List<TripDetailsItem> = emptyList()

    /**
     * Each item gets exactly one row, separators included.
     */
    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * The viewType is a layout resource id, so each branch inflates exactly that layout without
     * attaching it, since RecyclerView attaches the row itself. Children are found by id, and a
     * missing one throws a NullPointerException naming its resource; lookups whose result is
     * dropped only check that the view exists. A viewType outside the four handled layouts throws
     * IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView .ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.layout_trip_details_header -> {
                val view = inflater.inflate(R.layout.layout_trip_details_header, parent, false)
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.trip_details_title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_title))
                val message = ViewBindings.findChildViewById<TextView>(view, R.id.trip_details_message)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_message))
                ViewBindings.findChildViewById<ImageView>(view, R.id.trip_details_image_1)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_image_1))
                // The root is cast to CardView, so the note layout's root has to be a CardView or
                // a ClassCastException follows.
                NoteViewHolder(ItemTripDetailsNoteBinding(view as CardView, title, message))
            }
            R.layout.layout_trip_details_separator -> {
                val view = inflater.inflate(R.layout.layout_trip_details_separator, parent, false)
                // The separator needs no child views, so its holder only wraps the inflated view.
                SeparatorViewHolder(view)
            }
            R.layout.layout_trip_details_label -> {
                val view = inflater.inflate(R.layout.layout_trip_details_label, parent, false)
                val label = ViewBindings.findChildViewById<TextView>(view, R.id.trip_details_label)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_label))
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.trip_details_icon)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_icon))
                ViewBindings.findChildViewById<ImageView>(view, R.id.trip_details_image_2)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_image_2))
                // Same rule as the note branch, except that the label layout's root has to be a
                // ConstraintLayout.
                IconTextViewHolder(ItemTripDetailsIconTextBinding(view as ConstraintLayout, label, icon))
            }
            R.layout.layout_trip_details_leg -> {
                val view = inflater.inflate(R.layout.layout_trip_details_leg, parent, false)
                val moreButton = ViewBindings.findChildViewById<Button>(view, R.id.trip_details_more_button)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_more_button))
                val routeLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.route_layout)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.route_layout))
                val departureLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.departure_layout)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.departure_layout))
                ViewBindings.findChildViewById<ImageView>(view, R.id.trip_details_fare_title)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_fare_title))
                val fareTitle = ViewBindings.findChildViewById<TextView>(view, R.id.trip_details_fare_title_2)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_fare_title_2))
                val infoLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.info_layout)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.info_layout))
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.trip_details_stops_view)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_stops_view))
                val stopsView = ViewBindings.findChildViewById<PTItemStopsView>(view, R.id.trip_details_stops_view_2)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_stops_view_2))
                val fareDisplay = ViewBindings.findChildViewById<FareDisplayView>(view, R.id.fare_display)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fare_display))
                val originName = ViewBindings.findChildViewById<TextView>(view, R.id.origin_name)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.origin_name))
                val originDetail = ViewBindings.findChildViewById<TextView>(view, R.id.origin_detail)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.origin_detail))
                val departureTime = ViewBindings.findChildViewById<TextView>(view, R.id.departure_time)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.departure_time))
                val statusIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.trip_details_status_icon)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_status_icon))
                val expandView = ViewBindings.findChildViewById<View>(view, R.id.expand_view)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.expand_view))
                ViewBindings.findChildViewById<ImageView>(view, R.id.trip_details_status_label)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_status_label))
                val statusLabel = ViewBindings.findChildViewById<TextView>(view, R.id.trip_details_status_label_2)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_status_label_2))
                ViewBindings.findChildViewById<Barrier>(view, R.id.trip_details_destination_name)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_destination_name))
                val destinationName = ViewBindings.findChildViewById<TextView>(view, R.id.trip_details_destination_name_2)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_destination_name_2))
                val modeIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.mode_icon)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.mode_icon))
                val routeNumber = ViewBindings.findChildViewById<RouteNumberView>(view, R.id.route_number)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.route_number))
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.trip_details_zero_emissions_info)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_zero_emissions_info))
                val zeroEmissionsInfo = ViewBindings.findChildViewById<ImageView>(view, R.id.trip_details_zero_emissions_info_2)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_zero_emissions_info_2))
                val zeroEmissionsLabel = ViewBindings.findChildViewById<TextView>(view, R.id.zero_emissions_label)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.zero_emissions_label))
                // Arguments are positional and follow the binding constructor's order; swapping
                // two views of the same type would still compile but wire the wrong views.
                val binding = ItemTripDetailsPtLegBinding(
                    view as CardView, moreButton, routeLayout,
                    departureLayout, fareTitle, infoLayout, stopsView, fareDisplay,
                    originName, originDetail, departureTime, statusIcon, expandView,
                    statusLabel, destinationName, modeIcon, routeNumber, zeroEmissionsInfo,
                    zeroEmissionsLabel
                )
                // The lambda calls onZeroEmissionsInfoClicked when the icon is tapped, not when
                // the holder is made.
                PtLegViewHolder(binding) { onZeroEmissionsInfoClicked() }
            }
            else -> throw IllegalStateException("There is no type that matches the type $viewType")
        }
    }

    /**
     * Has to return one of the four layout ids handled in onCreateViewHolder. RecyclerView only
     * hands a holder of that type back to onBindViewHolder for this position, which is what lets
     * the casts there hold.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Dispatches on the item's subtype, and each branch casts the holder to the class created for
     * that item's viewType, so an item whose viewType disagrees with its subtype throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView .ViewHolder, position: Int) {
        // bind view with data using viewHolder
        when (val item = items[position]) {
            is TripDetailsItem.PtLeg -> {
                // Holders are recycled, so every view a previous leg may have shown is reset
                // before anything is set. Without this, a leg lacking a mode, route or status
                // would show the ones left from the last leg bound to this holder.
                val legHolder = holder as PtLegViewHolder
                val context = legHolder.context
                val modeIcon = legHolder.modeIcon
                modeIcon.gone()
                modeIcon.contentDescription = ""
                val routeNumber = legHolder.routeNumber
                routeNumber.gone()
                routeNumber.contentDescription = ""
                val fareDisplay = legHolder.fareDisplay
                // The fare display is hidden here and shown again once the fare branch below has
                // run.
                fareDisplay.gone()
                val departureTime = legHolder.departureTime
                departureTime.gone()
                val statusIcon = legHolder.statusIcon
                statusIcon.gone()
                val statusLabel = legHolder.statusLabel
                // The status label is made invisible rather than gone, so it keeps its space in
                // the layout while empty.
                statusLabel.invisible()
                val originName = legHolder.originName
                originName.gone()
                val originDetail = legHolder.originDetail
                originDetail.gone()
                val destinationDetail = legHolder.destinationDetail
                destinationDetail.gone()
                val destinationName = legHolder.destinationName
                destinationName.gone()
                val infoContainer = legHolder.infoContainer
                // The info container is rebuilt on every bind; without clearing it, rows from
                // earlier binds would pile up.
                infoContainer.removeAllViews()
                infoContainer.gone()
                val stopsView = legHolder.stopsView
                stopsView.gone()
                val expandButton = legHolder.expandButton
                expandButton.gone()

                val transportMode = item.transportMode
                // The mode icon and its spoken description are set only when the leg has a
                // transport mode.
                if (transportMode != null) {
                    modeIcon.setImage(transportMode.smallIconResId)
                    modeIcon.contentDescription = context.getString(transportMode.accessibilityResId)
                    modeIcon.visible()
                }
                val legRoute = item.legRoute
                // A route number needs both a route and a mode, since setRoute takes the mode as
                // well.
                if (legRoute != null && transportMode != null) {
                    routeNumber.setRoute(transportMode, legRoute)
                    routeNumber.contentDescription = item.routeContentDescription
                    routeNumber.visible()
                }
                // The container reads both parts as one phrase. A hidden part keeps the empty
                // description set above, so a leg whose mode description is Train and which has no
                // route yields Train followed by a space.
                legHolder.routeContainer.contentDescription =
                    "${modeIcon.contentDescription} ${routeNumber.contentDescription}"

                // The screen shows the bare time while the spoken text wraps it in a format
                // string.
                departureTime.setTextWithDescription(item.departureTime, context.getString(R.string.trip_details_text_with_description, item.departureTime))
                val statusIconResId = item.status.iconResId
                if (statusIconResId != null) {
                    statusIcon.setImage(statusIconResId)
                    statusIcon.visible()
                }
                // The description is set even when no status icon is shown, and a null description
                // becomes an empty string.
                statusIcon.contentDescription = item.statusDescription ?: ""
                val statusText = item.statusText
                statusLabel.setTextWithDescription(statusText.text, statusText.contentDescription ?: "")
                // Joins the three spoken parts so the departure row reads as one phrase.
                legHolder.departureContainer.contentDescription =
                    "${departureTime.contentDescription} ${statusIcon.contentDescription} ${statusLabel.contentDescription}"

                originName.setTextWithDescription(item.origin.text, item.origin.contentDescription)
                originDetail.setTextWithDescription(item.originDetail, null)
                // The banner row goes in first, so it stays at the top of the info container; rows
                // after it follow in the order cars, alert, fee, info items, notice.
                if (item.showBanner) {
                    infoContainer.addView(legHolder.inflater.inflate(R.layout.layout_trip_details_info, infoContainer, false))
                    infoContainer.visible()
                }

                val travelInCars = item.travelInCars
                // Each row added below is preceded by 8 dp of spacing, added even when no row is
                // above it yet.
                if (travelInCars != null) {
                    infoContainer.addSpacing(dpToPx(8))
                    val view = legHolder.inflater.inflate(R.layout.layout_trip_details_cars, infoContainer, false)
                    val carsText = ViewBindings.findChildViewById<TextView>(view, R.id.cars_text)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cars_text))
                    val carsIcon = ViewBindings.findChildViewById<RoundedCornersView>(view, R.id.cars_icon)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cars_icon))
                    // The cars layout's root has to be a LinearLayout for this cast.
                    val carsRoot = view as LinearLayout
                    val from = travelInCars.from
                    val to = travelInCars.to
                    val iconText = if (from == to) {
                        context.getString(R.string.trip_details_text, from)
                    } else {
                        context.getString(R.string.trip_details_text_3, from, to)
                    }
                    if (from == to) {
                        context.getString(R.string.trip_details_text_2, from)
                    } else {
                        context.getString(R.string.trip_details_text_4, from, to)
                    }
                    carsIcon.setup(context.getColorCompat(R.color.trip_details_cars_icon), context.getColorCompat(R.color.cpc_existing_cards_default_background), null, iconText)
                    // The visible label and the spoken description use different strings for the
                    // same from and to, chosen by the same equality test.
                    val carsLabel = if (from == to) {
                        context.getString(R.string.trip_details_text_5, from)
                    } else {
                        context.getString(R.string.trip_details_text_6, from, to)
                    }
                    val carsDescription = if (from == to) {
                        context.getString(R.string.trip_details_text_2, from)
                    } else {
                        context.getString(R.string.trip_details_text_4, from, to)
                    }
                    carsText.text = carsLabel
                    carsText.contentDescription = carsDescription
                    // Appends a bold, coloured label to the text and its description
                    val extraLabel = carsText.resources.getString(R.string.trip_details_extra_label)
                    // The colour and bold spans cover the whole extra label, from 0 to its length.
                    val extraLabelSpan = SpannableString(extraLabel)
                    val labelColor = carsText.context.getColorCompat(R.color.trip_details_label)
                    extraLabelSpan.setSpan(ForegroundColorSpan(labelColor), 0, extraLabelSpan.length, 33)
                    extraLabelSpan.setSpan(StyleSpan(1), 0, extraLabelSpan.length, 33)
                    // Builds on the label just set, so the extra label always follows it after a
                    // space.
                    carsText.text = SpannableStringBuilder(carsText.text).append(" ", extraLabelSpan)
                    // The spoken form gets the plain extra label, with no spans, after a separator
                    // string.
                    carsText.contentDescription = StringBuilder(carsText.contentDescription)
                        .append(carsText.resources.getString(R.string.trip_details_string), extraLabel)
                    // Tapping the text runs an action given both the text view and the car range.
                    carsText.onClick(TravelInCarsClickAction(carsText, travelInCars))
                    infoContainer.addView(carsRoot)
                    infoContainer.visible()
                }

                val alert = item.alert
                // Alert rows are inflated fresh on each bind, so a non-clickable alert needs no
                // listener reset.
                if (alert != null) {
                    infoContainer.addSpacing(dpToPx(8))
                    val view = legHolder.inflater.inflate(R.layout.layout_trip_details_alert, infoContainer, false)
                    val alertText = ViewBindings.findChildViewById<TextView>(view, R.id.alert_text)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.alert_text))
                    ViewBindings.findChildViewById<FrameLayout>(view, R.id.trip_details_alert_icon)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_alert_icon))
                    val alertIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.trip_details_alert_icon_2)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_alert_icon_2))
                    val alertRoot = view as ConstraintLayout
                    // The alert supplies resource ids rather than text, so its icon and string are
                    // resolved here.
                    alertIcon.setImageResource(alert.iconResId)
                    alertText.text = context.resources.getString(alert.textResId)
                    // Only clickable alerts get link styling and a click action.
                    if (alert.isClickable) {
                        alertText.styleAsLink()
                        alertText.onClick(AlertClickAction(alertText))
                    }
                    infoContainer.addView(alertRoot)
                    infoContainer.visible()
                }

                val fare = item.fare
                val accessFee = fare.stationAccessFee
                // The fee row appears only when both the fee and its description are non-blank;
                // otherwise nothing is added, not even spacing.
                if (!accessFee.isNullOrBlank()) {
                    val accessFeeDescription = fare.stationAccessFeeDescription
                    if (!accessFeeDescription.isNullOrBlank()) {
                        infoContainer.addSpacing(dpToPx(8))
                        val view = legHolder.inflater.inflate(R.layout.layout_trip_details_fee, infoContainer, false)
                        val feeContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.fee_container)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fee_container))
                        val feeText = ViewBindings.findChildViewById<TextView>(view, R.id.fee_text)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fee_text))
                        ViewBindings.findChildViewById<TextView>(view, R.id.trip_details_fee_description_text)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_fee_description_text))
                        val feeDescriptionText = ViewBindings.findChildViewById<TextView>(view, R.id.trip_details_fee_description_text_2)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_fee_description_text_2))
                        val feeRoot = view as ConstraintLayout
                        ViewBindings.findChildViewById<ImageView>(view, R.id.trip_details_image_3)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.trip_details_image_3))
                        // The description is shown even when the fee amount is hidden.
                        feeDescriptionText.text = accessFeeDescription
                        // The fee starts with a currency symbol; a zero fee hides the fee row
                        if (accessFee.substring(1).toDouble() == 0.0) {
                            // Everything after the first character has to parse as a number. For a
                            // fee whose text after the symbol is 0.00, substring(1) parses to 0.0
                            // and the amount is hidden. For 3.20 it parses to 3.2, and the whole
                            // string, symbol included, goes into feeText.
                            feeContainer.gone()
                        } else {
                            feeText.text = accessFee
                            feeContainer.visible()
                        }
                        infoContainer.addView(feeRoot)
                        infoContainer.visible()
                    }
                }

                destinationDetail.setTextWithDescription(item.destinationDetail, null)
                destinationName.setTextWithDescription(item.destination.text, item.destination.contentDescription)
                // Each info item becomes its own freshly inflated row with spacing above and the
                // same icon. Only clickable items get link styling, and their click goes on the
                // whole row rather than on the text.
                item.infoItems.map { info ->
                    infoContainer.addSpacing(dpToPx(8))
                    // The row is inflated without attaching, then added explicitly below.
                    val infoBinding = TripDetailsPtInfoItemBinding.inflate(legHolder.inflater, infoContainer, false)
                    infoBinding.tripDetailsPtInfoItemIcon.setImageResource(R.drawable.trip_details_pt_info_item_icon_2)
                    val description = infoBinding.tripDetailsPtInfoItemDescription
                    description.text = info.text
                    val infoRoot = infoBinding.root
                    if (info.isClickable) {
                        description.styleAsLink()
                        infoRoot.onClick(InfoItemClickAction(legHolder, info))
                    }
                    infoContainer.addView(infoRoot)
                    infoContainer.visible()
                }

                // An expandable leg shows only the expand button. The notice row is built only for
                // legs that are not expandable.
                if (item.isExpandable) {
                    // The listener is built from the item bound now and replaces any listener left
                    // from an earlier bind.
                    expandButton.setOnClickListener(LegClickListener(item))
                    expandButton.visible()
                } else {
                    expandButton.gone()
                    val notice = item.notice
                    if (notice != null) {
                        infoContainer.addSpacing(dpToPx(8))
                        val noticeBinding = TripDetailsPtInfoItemBinding.inflate(legHolder.inflater, infoContainer, false)
                        noticeBinding.tripDetailsPtInfoItemIcon.setImageResource(R.drawable.trip_details_pt_info_item_icon)
                        val noticeText = noticeBinding.tripDetailsPtInfoItemDescription
                        if (notice.isHtml) {
                            // HTML notices keep their markup as spans. The link movement method
                            // makes those links tappable, and the view is made focusable with a
                            // delegate given the same spanned text and holder.
                            val spanned = HtmlCompat.fromHtml(notice.text, 0)
                            noticeText.text = spanned
                            noticeText.setTextColor(context.getColorCompat(R.color.trip_details_label))
                            TextViewCompat.setTextAppearance(noticeText, R.style.TextAppearance_TripDetailsNotice)
                            noticeText.movementMethod = LinkMovementMethod.getInstance()
                            noticeText.isFocusable = true
                            noticeText.accessibilityDelegate = LinkAccessibilityDelegate(spanned, legHolder)
                        } else {
                            // The mask is only applied by a later setText
                            noticeText.autoLinkMask = 15
                            noticeText.text = notice.text
                        }
                        val noticeRoot = noticeBinding.root
                        val link = notice.link
                        // A notice with a link is coloured like a label in both branches, and the
                        // whole row opens the link on tap.
                        if (link != null) {
                            noticeText.setTextColor(context.getColorCompat(R.color.trip_details_label))
                            noticeRoot.onClick(OpenLinkClickAction(legHolder, link))
                        }
                        infoContainer.addView(noticeRoot)
                        infoContainer.visible()
                    }
                }

                // The fare is shown through the display's presenter, using its view and string
                // provider rather than fareDisplay directly.
                val presenter = fareDisplay.presenter
                val stringProvider = presenter.stringProvider
                val fareView = presenter.view
                // The branch follows the declaration order of the fare type, so reordering that
                // enum changes what is shown. Ordinals 0 and 5 show one fixed string and 4
                // another; 1 shows no fare, 2 the amount and 3 the unavailable state. Any other
                // ordinal makes no display call.
                when (fare.type.ordinal) {
                    0, 5 -> fareView.showText(stringProvider.getString(R.string.trip_details_text_8))
                    1 -> fareView.showNoFare()
                    2 -> fareView.showFare(fare.amount, true)
                    3 -> fareView.showFareUnavailable(true, true)
                    4 -> fareView.showText(stringProvider.getString(R.string.trip_details_text_7))
                    else -> Unit
                }
                // The fare display is shown for every leg, whichever branch ran.
                fareDisplay.visible()

                val zeroEmissionsLabel = legHolder.zeroEmissionsLabel
                val zeroEmissionsInfo = legHolder.zeroEmissionsInfo
                // A null flag counts as false. The tap action is set only when the icon is shown,
                // and a view that is gone cannot be tapped.
                if (item.isZeroEmissions == true) {
                    zeroEmissionsLabel.visible()
                    zeroEmissionsInfo.visible()
                    zeroEmissionsInfo.onClick(PtLegViewHolderAction(legHolder, 0))
                } else {
                    zeroEmissionsLabel.gone()
                    zeroEmissionsInfo.gone()
                }

                // Only the stops between the first and the last one are listed
                val stops = item.stops?.drop(1)?.dropLast(1)
                // Stops A, B, C and D give B and C. A leg with two or fewer stops gives an empty
                // list, so the stops view stays hidden, as it does for on-demand legs. A null
                // transport mode still passes this check.
                if (!stops.isNullOrEmpty() && transportMode != TransportMode.ON_DEMAND) {
                    val stopsPresenter = stopsView.presenter
                    val stopsListView = stopsPresenter.view
                    stopsListView.setStops(stops)
                    // Each bind starts the list collapsed, so an expansion made before the row was
                    // rebound is not kept. The button text, the list visibility and the
                    // presenter's state all come from this one state, so they agree.
                    val state = StopListState.COLLAPSED
                    stopsListView.setVisibilityButtonTextRes(state.buttonTextRes)
                    if (state.isStopListVisible) {
                        stopsListView.showStops()
                    } else {
                        stopsListView.hideStops()
                    }
                    // The state is stored on the presenter only after the view has been set up to
                    // match it.
                    stopsPresenter.state = state
                    stopsView.visible()
                }
            }
            is TripDetailsItem.IconText -> {
                // Icon-text rows hide the icon first and show it again only when the item has a
                // resource id.
                val iconTextHolder = holder as IconTextViewHolder
                val icon = iconTextHolder.icon
                icon.gone()
                val label = iconTextHolder.label
                label.gone()
                val iconResId = item.iconResId
                if (iconResId != null) {
                    icon.setImage(iconResId)
                    icon.visible()
                }
                // The label was hidden above, so whether it becomes visible again is left to
                // setTextWithDescription.
                label.setTextWithDescription(item.label.text, item.label.contentDescription)
            }
            is TripDetailsItem.Note -> {
                // Both texts are hidden first, then set with no separate spoken description; the
                // message is set before the title.
                val noteHolder = holder as NoteViewHolder
                val title = noteHolder.title
                title.gone()
                val message = noteHolder.message
                message.gone()
                message.setTextWithDescription(item.message, null)
                title.setTextWithDescription(item.title, null)
            }
            is TripDetailsItem.Separator -> Unit
        }
    }
}
