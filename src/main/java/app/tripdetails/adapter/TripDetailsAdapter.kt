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
 * Binds a trip's legs, icon rows, notes and separators. The zero-emissions callback is shared by
 * every leg holder.
 */
class TripDetailsAdapter (
    context: Context, val onZeroEmissionsInfoClicked: () -> Unit
) : RecyclerView .Adapter<RecyclerView .ViewHolder>() {

    /**
     * Each item's viewType must match a branch in onCreateViewHolder, or creating its holder
     * throws IllegalStateException.
     */
    var items: List<TripDetailsItem> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView .ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each view type is also the layout resource inflated for it, so a new item type needs a
        // matching branch here.
        return when (viewType) {
            2131493748 -> {
                val view = inflater.inflate(2131493748, parent, false)
                // A missing child throws NullPointerException naming its resource. Lookups whose
                // result is discarded still enforce that the view exists in the layout.
                val title = ViewBindings.findChildViewById<TextView>(view, 2131298624)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298624))
                val message = ViewBindings.findChildViewById<TextView>(view, 2131298625)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298625))
                ViewBindings.findChildViewById<ImageView>(view, 2131298626)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298626))
                NoteViewHolder(ItemTripDetailsNoteBinding(view as CardView, title, message))
            }
            2131493749 -> {
                val view = inflater.inflate(2131493749, parent, false)
                // Separators have no child views to look up and nothing to bind.
                SeparatorViewHolder(view)
            }
            2131493750 -> {
                val view = inflater.inflate(2131493750, parent, false)
                val label = ViewBindings.findChildViewById<TextView>(view, 2131298634)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298634))
                val icon = ViewBindings.findChildViewById<ImageView>(view, 2131298635)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298635))
                ViewBindings.findChildViewById<ImageView>(view, 2131298636)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298636))
                IconTextViewHolder(ItemTripDetailsIconTextBinding(view as ConstraintLayout, label, icon))
            }
            2131493752 -> {
                val view = inflater.inflate(2131493752, parent, false)
                val moreButton = ViewBindings.findChildViewById<Button>(view, 2131296420)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296420))
                val routeLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131298623)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298623))
                val departureLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131298628)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298628))
                ViewBindings.findChildViewById<ImageView>(view, 2131298640)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298640))
                val fareTitle = ViewBindings.findChildViewById<TextView>(view, 2131298641)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298641))
                val infoLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131298642)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298642))
                ViewBindings.findChildViewById<LinearLayout>(view, 2131298643)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298643))
                val stopsView = ViewBindings.findChildViewById<PTItemStopsView>(view, 2131298644)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298644))
                val fareDisplay = ViewBindings.findChildViewById<FareDisplayView>(view, 2131298645)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298645))
                val originName = ViewBindings.findChildViewById<TextView>(view, 2131298646)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298646))
                val originDetail = ViewBindings.findChildViewById<TextView>(view, 2131298647)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298647))
                val departureTime = ViewBindings.findChildViewById<TextView>(view, 2131298648)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298648))
                val statusIcon = ViewBindings.findChildViewById<ImageView>(view, 2131298649)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298649))
                val expandView = ViewBindings.findChildViewById<View>(view, 2131298650)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298650))
                ViewBindings.findChildViewById<ImageView>(view, 2131298651)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298651))
                val statusLabel = ViewBindings.findChildViewById<TextView>(view, 2131298652)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298652))
                ViewBindings.findChildViewById<Barrier>(view, 2131298653)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298653))
                val destinationName = ViewBindings.findChildViewById<TextView>(view, 2131298654)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298654))
                val modeIcon = ViewBindings.findChildViewById<ImageView>(view, 2131298655)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298655))
                val routeNumber = ViewBindings.findChildViewById<RouteNumberView>(view, 2131298656)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298656))
                ViewBindings.findChildViewById<ConstraintLayout>(view, 2131298663)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298663))
                val zeroEmissionsInfo = ViewBindings.findChildViewById<ImageView>(view, 2131298879)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298879))
                val zeroEmissionsLabel = ViewBindings.findChildViewById<TextView>(view, 2131298880)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298880))
                val binding = ItemTripDetailsPtLegBinding(
                    view as CardView, moreButton, routeLayout,
                    departureLayout, fareTitle, infoLayout, stopsView, fareDisplay,
                    originName, originDetail, departureTime, statusIcon, expandView,
                    statusLabel, destinationName, modeIcon, routeNumber, zeroEmissionsInfo,
                    zeroEmissionsLabel
                )
                // Every leg holder forwards zero-emissions info taps to the one callback given to
                // the adapter.
                PtLegViewHolder(binding) { onZeroEmissionsInfoClicked() }
            }
            else -> throw IllegalStateException("There is no type that matches the type $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView .ViewHolder, position: Int) {
        // bind view with data using viewHolder
        when (val item = items[position]) {
            is TripDetailsItem.PtLeg -> {
                // This cast relies on getItemViewType. A PtLeg item must report the leg layout's
                // view type, or the cast throws ClassCastException.
                val legHolder = holder as PtLegViewHolder
                val context = legHolder.context
                val modeIcon = legHolder.modeIcon
                // Holders are recycled, so every optional view is first reset to gone and shown
                // again only when this item supplies data. Without the reset, a leg would keep the
                // icon, route or status of the item bound before it.
                modeIcon.gone()
                val routeNumber = legHolder.routeNumber
                routeNumber.gone()
                val fareDisplay = legHolder.fareDisplay
                fareDisplay.gone()
                val departureTime = legHolder.departureTime
                departureTime.gone()
                val statusIcon = legHolder.statusIcon
                statusIcon.gone()
                val statusLabel = legHolder.statusLabel
                // Invisible rather than gone keeps the label's space in the layout even when it
                // has no status.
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
                // All rows below are appended on every bind. Removing the previous binding's rows
                // first stops them from stacking up.
                infoContainer.removeAllViews()
                infoContainer.gone()
                val stopsView = legHolder.stopsView
                stopsView.gone()
                val expandButton = legHolder.expandButton
                expandButton.gone()

                val transportMode = item.transportMode
                if (transportMode != null) {
                    modeIcon.setImage(transportMode.smallIconResId)
                    modeIcon.contentDescription = context.getString(transportMode.accessibilityResId)
                    modeIcon.visible()
                }
                val legRoute = item.legRoute
                // The route number needs a transport mode to draw. Without a mode it stays hidden
                // even when a route is known.
                if (legRoute != null && transportMode != null) {
                    routeNumber.setRoute(transportMode, legRoute)
                    routeNumber.contentDescription = item.routeContentDescription
                    routeNumber.visible()
                }
                // Built after both descriptions are set, so the container reads the mode and then
                // the route as one phrase.
                legHolder.routeContainer.contentDescription =
                    "${modeIcon.contentDescription} ${routeNumber.contentDescription}"

                departureTime.setTextWithDescription(item.departureTime, context.getString(2131951782, item.departureTime))
                val statusIconResId = item.status.iconResId
                if (statusIconResId != null) {
                    statusIcon.setImage(statusIconResId)
                    statusIcon.visible()
                }
                // An empty string instead of null keeps the word "null" out of the combined
                // departure description built below.
                statusIcon.contentDescription = item.statusDescription ?: ""
                val statusText = item.statusText
                statusLabel.setTextWithDescription(statusText.text, statusText.contentDescription ?: "")
                // Read as one phrase in this order: departure time, status icon, status label.
                legHolder.departureContainer.contentDescription =
                    "${departureTime.contentDescription} ${statusIcon.contentDescription} ${statusLabel.contentDescription}"

                originName.setTextWithDescription(item.origin.text, item.origin.contentDescription)
                originDetail.setTextWithDescription(item.originDetail, null)
                // Info rows are appended in a fixed order: banner, cars, alert, access fee, info
                // items, notice. Every row except the banner is preceded by 8 dp of spacing, even
                // when it is the first row in the container.
                if (item.showBanner) {
                    infoContainer.addView(legHolder.inflater.inflate(2131493755, infoContainer, false))
                    infoContainer.visible()
                }

                val travelInCars = item.travelInCars
                if (travelInCars != null) {
                    infoContainer.addSpacing(dpToPx(8))
                    val view = legHolder.inflater.inflate(2131493756, infoContainer, false)
                    val carsText = ViewBindings.findChildViewById<TextView>(view, 2131298680)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298680))
                    val carsIcon = ViewBindings.findChildViewById<RoundedCornersView>(view, 2131298681)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298681))
                    val carsRoot = view as LinearLayout
                    // When from equals to, the one-argument strings are used. Otherwise the
                    // two-argument strings take both values.
                    val from = travelInCars.from
                    val to = travelInCars.to
                    val iconText = if (from == to) {
                        context.getString(2131954146, from)
                    } else {
                        context.getString(2131954149, from, to)
                    }
                    if (from == to) {
                        context.getString(2131954147, from)
                    } else {
                        context.getString(2131954150, from, to)
                    }
                    // iconText only feeds the icon. The visible label and the spoken description
                    // use their own strings.
                    carsIcon.setup(context.getColorCompat(2131099740), context.getColorCompat(2131100628), null, iconText)
                    val carsLabel = if (from == to) {
                        context.getString(2131954156, from)
                    } else {
                        context.getString(2131954157, from, to)
                    }
                    val carsDescription = if (from == to) {
                        context.getString(2131954147, from)
                    } else {
                        context.getString(2131954150, from, to)
                    }
                    carsText.text = carsLabel
                    carsText.contentDescription = carsDescription
                    // Appends a bold, coloured label to the text and its description
                    val extraLabel = carsText.resources.getString(2131955307)
                    val extraLabelSpan = SpannableString(extraLabel)
                    val labelColor = carsText.context.getColorCompat(2131099720)
                    extraLabelSpan.setSpan(ForegroundColorSpan(labelColor), 0, extraLabelSpan.length, 33)
                    extraLabelSpan.setSpan(StyleSpan(1), 0, extraLabelSpan.length, 33)
                    // carsText.text must already hold carsLabel here, because the extra label is
                    // appended to it. The span covers only the extra label, not the base text.
                    carsText.text = SpannableStringBuilder(carsText.text).append(" ", extraLabelSpan)
                    // The spoken description gets the same label, joined by its own string
                    // resource, so screen readers hear it too.
                    carsText.contentDescription = StringBuilder(carsText.contentDescription)
                        .append(carsText.resources.getString(2131951701), extraLabel)
                    carsText.onClick(TravelInCarsClickAction(carsText, travelInCars))
                    infoContainer.addView(carsRoot)
                    infoContainer.visible()
                }

                val alert = item.alert
                if (alert != null) {
                    infoContainer.addSpacing(dpToPx(8))
                    val view = legHolder.inflater.inflate(2131493753, infoContainer, false)
                    val alertText = ViewBindings.findChildViewById<TextView>(view, 2131298664)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298664))
                    ViewBindings.findChildViewById<FrameLayout>(view, 2131298665)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298665))
                    val alertIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131298666)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298666))
                    val alertRoot = view as ConstraintLayout
                    alertIcon.setImageResource(alert.iconResId)
                    alertText.text = context.resources.getString(alert.textResId)
                    // Only clickable alerts get link styling and a tap action. Other alerts stay
                    // plain text.
                    if (alert.isClickable) {
                        alertText.styleAsLink()
                        alertText.onClick(AlertClickAction(alertText))
                    }
                    infoContainer.addView(alertRoot)
                    infoContainer.visible()
                }

                val fare = item.fare
                val accessFee = fare.stationAccessFee
                // The fee row needs both a non-blank fee and a non-blank description. If either is
                // missing, no spacing or row is added.
                if (!accessFee.isNullOrBlank()) {
                    val accessFeeDescription = fare.stationAccessFeeDescription
                    if (!accessFeeDescription.isNullOrBlank()) {
                        infoContainer.addSpacing(dpToPx(8))
                        val view = legHolder.inflater.inflate(2131493754, infoContainer, false)
                        val feeContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131298667)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298667))
                        val feeText = ViewBindings.findChildViewById<TextView>(view, 2131298668)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298668))
                        ViewBindings.findChildViewById<TextView>(view, 2131298669)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298669))
                        val feeDescriptionText = ViewBindings.findChildViewById<TextView>(view, 2131298670)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298670))
                        val feeRoot = view as ConstraintLayout
                        ViewBindings.findChildViewById<ImageView>(view, 2131298672)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131298672))
                        // Example: "$0.00" parses as 0.0 and hides the fee row, while "$2.50"
                        // shows it. Whatever follows the first character must parse as a number,
                        // so a one-character fee or a fee with a thousands separator throws
                        // NumberFormatException. The description row is added either way.
                        feeDescriptionText.text = accessFeeDescription
                        // The fee starts with a currency symbol; a zero fee hides the fee row
                        if (accessFee.substring(1).toDouble() == 0.0) {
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
                // Every info item becomes its own row with the same icon. Only clickable items are
                // styled as links, and the tap covers the whole row.
                item.infoItems.map { info ->
                    infoContainer.addSpacing(dpToPx(8))
                    val infoBinding = TripDetailsPtInfoItemBinding.inflate(legHolder.inflater, infoContainer, false)
                    infoBinding.tripDetailsPtInfoItemIcon.setImageResource(2131231488)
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

                // The notice is only shown for legs that cannot expand. An expandable leg shows
                // the expand button instead.
                if (item.isExpandable) {
                    expandButton.setOnClickListener(LegClickListener(item))
                    expandButton.visible()
                } else {
                    expandButton.gone()
                    val notice = item.notice
                    if (notice != null) {
                        infoContainer.addSpacing(dpToPx(8))
                        val noticeBinding = TripDetailsPtInfoItemBinding.inflate(legHolder.inflater, infoContainer, false)
                        noticeBinding.tripDetailsPtInfoItemIcon.setImageResource(2131231228)
                        val noticeText = noticeBinding.tripDetailsPtInfoItemDescription
                        if (notice.isHtml) {
                            // HTML link spans respond to taps only when LinkMovementMethod is set.
                            // Focusability and the delegate let accessibility services reach the
                            // same links.
                            val spanned = HtmlCompat.fromHtml(notice.text, 0)
                            noticeText.text = spanned
                            noticeText.setTextColor(context.getColorCompat(2131099720))
                            TextViewCompat.setTextAppearance(noticeText, 2132017610)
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
                        // A notice with a link makes the whole row open it, whether or not the
                        // text is HTML.
                        if (link != null) {
                            noticeText.setTextColor(context.getColorCompat(2131099720))
                            noticeRoot.onClick(OpenLinkClickAction(legHolder, link))
                        }
                        infoContainer.addView(noticeRoot)
                        infoContainer.visible()
                    }
                }

                val presenter = fareDisplay.presenter
                val stringProvider = presenter.stringProvider
                val fareView = presenter.view
                // The branch is picked by the enum constant's position, not its name, so
                // reordering or inserting fare type constants changes which view is shown.
                // Positions 0 and 5 share one text. A position above 5 calls nothing on the fare
                // view, yet the display is still made visible below.
                when (fare.type.ordinal) {
                    0, 5 -> fareView.showText(stringProvider.getString(2131955670))
                    1 -> fareView.showNoFare()
                    2 -> fareView.showFare(fare.amount, true)
                    3 -> fareView.showFareUnavailable(true, true)
                    4 -> fareView.showText(stringProvider.getString(2131955669))
                    else -> Unit
                }
                fareDisplay.visible()

                val zeroEmissionsLabel = legHolder.zeroEmissionsLabel
                val zeroEmissionsInfo = legHolder.zeroEmissionsInfo
                // Comparing with true treats a null flag the same as false.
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
                // Example: a leg with 5 stops lists the middle 3. A leg with 2 or fewer has
                // nothing left, so the stops view stays hidden. On-demand legs never show stops.
                if (!stops.isNullOrEmpty() && transportMode != TransportMode.ON_DEMAND) {
                    val stopsPresenter = stopsView.presenter
                    val stopsListView = stopsPresenter.view
                    stopsListView.setStops(stops)
                    // Every bind starts collapsed, so a list expanded by the user collapses again
                    // when the row is rebound. Showing or hiding follows the state's own flag,
                    // which keeps the button text, the list and the presenter state in agreement.
                    val state = StopListState.COLLAPSED
                    stopsListView.setVisibilityButtonTextRes(state.buttonTextRes)
                    if (state.isStopListVisible) {
                        stopsListView.showStops()
                    } else {
                        stopsListView.hideStops()
                    }
                    stopsPresenter.state = state
                    stopsView.visible()
                }
            }
            is TripDetailsItem.IconText -> {
                // The cast only holds if IconText items report the icon-text layout's view type.
                val iconTextHolder = holder as IconTextViewHolder
                val icon = iconTextHolder.icon
                icon.gone()
                val label = iconTextHolder.label
                label.gone()
                val iconResId = item.iconResId
                // The icon appears only when the item has one. The label is always set.
                if (iconResId != null) {
                    icon.setImage(iconResId)
                    icon.visible()
                }
                label.setTextWithDescription(item.label.text, item.label.contentDescription)
            }
            is TripDetailsItem.Note -> {
                // The cast only holds if Note items report the note layout's view type.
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
