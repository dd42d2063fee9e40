/*
 * Turns a subscription's details into list-row data, using the resource provider to format days, a
 * departure window, stop names and an accessibility description. createTripItem builds trip rows
 * and can mark them disabled. createSuggestionItem builds selectable suggestion rows that are
 * never disabled and takes the subscription's own transport mode directly.
 */
package app.notification2

import app.factory.TransportModeMapper
import app.functional.DaysOfWeekFormatter
import app.ui.ResourceProvider

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails

import java.util.Locale

fun NotificationSubscriptionDetails.createTripItem(resources: ResourceProvider, disableItem: Boolean = false): NotificationAdapterData.NotificationTripAdapterData {
    val summarizedDays = DaysOfWeekFormatter.summarizeDays(this.daysOfWeek, resources)
    // With the "h:mma" pattern, 7:05 AM becomes "7:05AM" and is then lowercased to "7:05am".
    // Locale.US keeps the lowercasing the same on every device, and a null result becomes an empty
    // string.
    val startTime = this.startTime.toString("h:mma")?.lowercase(Locale.US) ?: ""
    val endTime = this.endTime.toString("h:mma")?.lowercase(Locale.US) ?: ""
    // The start time fills the first placeholder and the end time the second.
    val timeRange = resources.getString(R.string.departing_between, startTime, endTime)
    val origin = this.origin.name
    val destination = this.destination.name
    // This joins the spoken day summary and the time window with a comma.
    val contentDescription = "${summarizedDays.contentDescription}, $timeRange"
    val transportMode = this.transportMode
    // Prefer the mode derived from the product id, falling back to the subscription's mode
    val transportModeValue = TransportModeMapper.fromProductId(this.efaProductId).takeIf { it != TransportMode.UNKNOWN } ?: transportMode
    return NotificationAdapterData.NotificationTripAdapterData(
        subscriptionDetails = this,
        modeResId = transportModeValue.smallIconResId,
        origin = origin,
        destination = destination,
        travellingDays = summarizedDays.displayText ?: "",
        departingTimes = timeRange,
        contentDesc = resources.getString(R.string.notification_suggestion_content_desc, origin, destination, contentDescription, resources.getString(transportModeValue.accessibilityResId) + if (disableItem) "," + resources.getString(R.string.non_operational_trip_content_desc_suffix) else ""),
        isActive = this.isActive,
        disableItem = disableItem
    )
}

fun NotificationSubscriptionDetails.createSuggestionItem(resources: ResourceProvider, isSelected: Boolean = false): NotificationAdapterData.NotificationSuggestionAdapterData {
    val summarizedDays = DaysOfWeekFormatter.summarizeDays(this.daysOfWeek, resources)
    val contentDescription = summarizedDays.contentDescription ?: ""
    val startTime = this.startTime.toString("h:mma")?.lowercase(Locale.US) ?: ""
    val endTime = this.endTime.toString("h:mma")?.lowercase(Locale.US) ?: ""
    val timeRange = resources.getString(R.string.departing_between, startTime, endTime)
    // Unlike trip rows, there is no product-id lookup here, so the icon always comes from the
    // subscription's own mode.
    val transportMode = this.transportMode
    return NotificationAdapterData.NotificationSuggestionAdapterData(
        subscriptionDetails = this,
        modeResId = transportMode.smallIconResId,
        origin = this.origin.name,
        destination = this.destination.name,
        travellingDays = summarizedDays.displayText ?: "",
        departingTimes = timeRange,
        contentDesc = resources.getString(R.string.notification_suggestion_content_desc, this.origin.name, this.destination.name, "$contentDescription, $timeRange", resources.getString(transportMode.accessibilityResId)),
        isSelected = isSelected,
        disableItem = false
    )
}
