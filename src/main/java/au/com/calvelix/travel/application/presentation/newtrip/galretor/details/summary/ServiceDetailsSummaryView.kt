/*
 * Fills the summary header of a service's details: route badge, transport icon, destination, trip
 * duration, occupancy status, a seat count badge for cars and an alert row. It implements
 * DepartureSummaryPresenter.SummaryView, so its presenter drives it through the overridden
 * methods, each of which toggles visibility or writes text, images and content descriptions.
 * Setting serviceDetailsComponent injects this view and the nested alert view and registers both
 * with their presenters. Alerts are forwarded to the alert view's own presenter, and
 * getContentDescriptions reads back what the visible children would announce.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.registration2.AccessibleText
import app.binding.ServiceDetailsSummaryItemBinding as ServiceDetailsSummaryBinding
import app.galretor.ServiceDetailsComponent
import app.landedor.GalreTorAlert
import app.functional.appendStyledSuffix
import app.functional.hide
import app.functional.setImageResourceOrHide
import app.functional.setOnSafeClickListener
import app.functional.show
import actions2.ClickToAction
import actions2.OpenTravelInCarsAction
import app.occupancy.OccupancyLevel
import app.occupancy.SeatCountLabels.seatCountLabels
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.newtrip.common.RouteNumberView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.occupancy.OccupancyStatusActivity
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ServiceDetailsSummaryView : ConstraintLayout, DepartureSummaryPresenter.SummaryView {
    private val binding: ServiceDetailsSummaryBinding

    /**
     * Used for the seat count labels and badge colors; it is available only after injection.
     */
    @Inject
    lateinit var resourcesSurface: ResourceProvider

    @Inject
    lateinit var presenter: DepartureSummaryPresenter

    var serviceDetailsComponent: ServiceDetailsComponent? = null
        set(value) {
            field = value
            // This is set first so that the nested alert view is injected before setAlerts reads
            // its presenter.
            binding.alertView.serviceDetailsComponent = value
            value?.injectSummaryView(this) // DI magic
            // This needs the injection on the line above, since presenter is lateinit.
            presenter.viewSurface = this
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_service_details_summary, this)

        binding = run {
            // Twelve children are looked up in order. The first missing one stops the chain, and
            // its id name goes into the NullPointerException below.
            val r2 = ViewBindings.findChildViewById<ServiceDetailsSummaryAlertView>(this, R.id.service_details_summary_service_details_summary_alert_1)
            val nullError = if (r2 == null) R.id.service_details_summary_service_details_summary_alert_1 else {
                val r3 = ViewBindings.findChildViewById<View>(this, R.id.service_details_summary_view_1)
                if (r3 == null) R.id.service_details_summary_view_1 else {
                    val r4 = ViewBindings.findChildViewById<TextView>(this, R.id.service_details_summary_text_1)
                    if (r4 == null) R.id.service_details_summary_text_1 else {
                        val r5 = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.service_details_summary_app_compat_image_1)
                        if (r5 == null) R.id.service_details_summary_app_compat_image_1 else {
                            val r6 = ViewBindings.findChildViewById<TextView>(this, R.id.service_details_summary_text_2)
                            if (r6 == null) R.id.service_details_summary_text_2 else {
                                val r7 = ViewBindings.findChildViewById<TextView>(this, R.id.service_details_summary_text_3)
                                if (r7 == null) R.id.service_details_summary_text_3 else {
                                    val r8 = ViewBindings.findChildViewById<RouteNumberView>(this, R.id.service_details_summary_route_number_1)
                                    if (r8 == null) R.id.service_details_summary_route_number_1 else {
                                        val r9 = ViewBindings.findChildViewById<ImageView>(this, R.id.service_details_summary_image_1)
                                        if (r9 == null) R.id.service_details_summary_image_1 else {
                                            val r10 = ViewBindings.findChildViewById<TextView>(this, R.id.service_details_summary_text_4)
                                            if (r10 == null) R.id.service_details_summary_text_4 else {
                                                val r11 = ViewBindings.findChildViewById<LinearLayout>(this, R.id.service_details_summary_linear_layout_1)
                                                if (r11 == null) R.id.service_details_summary_linear_layout_1 else {
                                                    val r12 = ViewBindings.findChildViewById<ImageView>(this, R.id.service_details_summary_image_2)
                                                    if (r12 == null) R.id.service_details_summary_image_2 else {
                                                        val r13 = ViewBindings.findChildViewById<RouteNumberView>(this, R.id.service_details_summary_route_number_2)
                                                        if (r13 == null) R.id.service_details_summary_route_number_2 else {
                                                            return@run ServiceDetailsSummaryBinding(this, r2, r3, r4, r5, r6, r7, r8, r9, r10, r11, r12, r13)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val nameOrNull = resources.getResourceName(nullError)
            throw NullPointerException("Missing required view with ID: $nameOrNull")
        }
    }

    /**
     * Shows the travel-in-cars label and its info action
     */
    override fun showTimeDetails(seatCount: Int, seatCapacity: Int, navigationAction: OpenTravelInCarsAction) {
        // Builds the visible badge text and the spoken description from the same seat count and
        // capacity.
        val seatCountLabels = seatCountLabels(resourcesSurface, seatCount, seatCapacity)

        // Update section visibility
        binding.detailsLayout.show()

        // Update view state
        binding.secondRouteNumberView.updateLabel(
            backgroundColor = resourcesSurface.getColor(R.color.trip_details_cars_icon),
            textColor = resourcesSurface.getColor(R.color.cpc_existing_cards_default_background),
            null,
            text = seatCountLabels.displayText
        )

        // Stored separately so that getContentDescriptions reports this description, rather than
        // the badge text, for travelInCars.
        binding.secondRouteNumberView.contentDescription = seatCountLabels.contentDescription
        // link action
        binding.secondIconImage.setOnSafeClickListener(ClickToAction(navigationAction))
    }

    override fun hideLoading() {
        // Hides the cars section that showTimeDetails reveals.
        binding.detailsLayout.hide()
    }

    override fun hideContent() {
        // Only reveals the alert row; its text comes from setAlerts.
        binding.alertView.show()
    }

    override fun getContentDescriptions(): DepartureSummaryPresenter.ContentDescriptions {
        // Each entry is null unless its view is VISIBLE. A visible view gives its
        // contentDescription, or, for a TextView with no description set, its text. For example, a
        // visible headingText with no description and the text "Few seats" yields "Few seats",
        // while a hidden one yields null.
        return DepartureSummaryPresenter.ContentDescriptions(
            transportMode = contentDescriptionOf(binding.iconImage),
            routeNumber = contentDescriptionOf(binding.routeNumberView),
            routeName = contentDescriptionOf(binding.timeText),
            tripDuration = contentDescriptionOf(binding.descriptionText),
            occupancyLabel = contentDescriptionOf(binding.headingText),
            opalNotAvailableLabel = contentDescriptionOf(binding.subtitleText),
            travelInCars = contentDescriptionOf(binding.secondRouteNumberView)
        )
    }

    override fun showTripSummary(occupancyStatus: OccupancyLevel) {
        binding.arrowImage.apply {
            // The icon and the text both come from the occupancy level's resources.
            setImageResourceOrHide(occupancyStatus.iconResId)
            show()
        }

        binding.headingText.apply {
            setText(occupancyStatus.descriptionResId)
            show()

            // Only clickable levels get the styled suffix and a listener that starts
            // OccupancyStatusActivity.
            if (occupancyStatus.isClickable) {
                appendStyledSuffix()
                setOnSafeClickListener {
                    val context = this@apply.context
                    val intent =
                        Intent(context, OccupancyStatusActivity::class.java)
                    // Tells OccupancyStatusActivity that it was opened from the departure board.
                    intent.putExtra("ORIGIN_EXTRA", OccupancyStatusActivity.Origin.DEPARTURE_BOARD)
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun clearAlerts() {
        // Shows the subtitle text; hideRouteInfo hides the same view.
        binding.subtitleText.show()
    }

    override fun hideRouteInfo() {
        binding.subtitleText.hide()
    }

    override fun showRouteInfo(
        transportMode: TransportMode,
        routeNumber: String?,
        backgroundColor: String?,
        textColor: String?,
        lineSymbolAccessibility: String
    ) {
        // Update the view's content
        binding.routeNumberView.apply {
            // The colors arrive as nullable strings and are handed on unchanged, together with the
            // mode and route number.
            applyRouteColors(transportMode, routeNumber, backgroundColor, textColor)
            // This replaces any earlier badge description, and getContentDescriptions returns it
            // as routeNumber while the badge is visible.
            contentDescription = lineSymbolAccessibility
        }

        // route information
        transportMode.takeIf { it != TransportMode.UNKNOWN }?.let { mode ->
            binding.iconImage.apply {
                // Reached only for a known mode; UNKNOWN leaves the icon and its description as
                // they were.
                setImageResource(mode.standardIconResId)
                contentDescription = resources.getString(mode.accessibilityResId)
            }
        }
    }

    override fun showUnavailableMessage() {
        // Hides both occupancy views that showTripSummary filled.
        binding.arrowImage.hide()
        binding.headingText.hide()
    }

    override fun hideAlerts() {
        // Hides the alert row without clearing its text or its stored alerts.
        binding.alertView.hide()
    }

    override fun setAlerts(value: List<GalreTorAlert>) {
        val alertPresenter = binding.alertView.presenter
        // This is the alert view itself, registered when serviceDetailsComponent was set. Calling
        // setAlerts before that fails on the lateinit properties.
        val alertView = alertPresenter.viewSurface
        // A single alert shows its own text, several share one summary message
        val alertText = if (value.isNotEmpty()) {
            // For example, an empty list gives null and clears the label, one alert gives its
            // subtitle, and three alerts give the shared summary string.
            if (value.size == 1) {
                value.first().subtitle
            } else {
                alertPresenter.resourcesSurface.getString(R.string.service_details_summary_alerts)
            }
        } else {
            null
        }
        alertView.setAlertText(alertText)
        // Stored after the text is pushed, replacing any earlier list.
        alertPresenter.alerts = value
    }

    override fun setEntireViewContentDescription(text: String?) {
        // Describes the whole header, separately from the descriptions of each child.
        contentDescription = text
    }

    override fun setLineInfo(destinationName: String?) {
        // The destination goes into timeText, which getContentDescriptions reports as routeName.
        binding.timeText.text = destinationName
    }

    override fun setTripDuration(tripDuration: AccessibleText) {
        binding.descriptionText.apply {
            // The display text and the spoken text may differ, so both are set.
            text = tripDuration.displayText
            contentDescription = tripDuration.contentDescription
        }
    }

    companion object {
        private fun contentDescriptionOf(view: View): String? {
            // GONE and INVISIBLE both count as not visible and give null.
            return when (view.visibility) {
                View.VISIBLE -> view.contentDescription ?: (view as? TextView)?.text
                else -> null
            }?.toString()
        }
    }
}
