/*
 * Turns a SmartNotification into AdapterData rows, with every string looked up through the given
 * ResourceProvider. Days come from DaysOfWeekFormatter, and times are lowercase 12-hour text. The
 * content description joins the stops, the days, the times and the spoken transport mode. The
 * suggested-trip path also clamps the departure window and stores the clamped end in a copied
 * notification.
 */
package app.suggestion.ui

import app.ui.ResourceProvider
import app.functional.DaysOfWeekFormatter
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import org.joda.time.Duration
import java.util.Locale

fun SmartNotification.toSubscriptionAdapterData(
    resources: ResourceProvider,
): AdapterData.SubscriptionAdapterData {

    // The summary's displayText feeds the visible row and its contentDescription feeds the
    // accessibility text.
    val daysSummary = DaysOfWeekFormatter.summarizeDays(daysOfWeek, resources)

    // The "hh:mma" pattern yields text such as 07:05AM, which is lowercased under Locale.US to
    // 07:05am, and a null falls back to an empty string.
    val startTime = tapOnTimeMin
        .toString("hh:mma")
        ?.lowercase(Locale.US) ?: ""

    val endTime = tapOnTimeMax
        .toString("hh:mma")
        ?.lowercase(Locale.US) ?: ""

    // The same departingTimes text is reused inside contentDesc, so the spoken times match the
    // visible ones.
    val departingTimes = resources.getString(
        R.string.smart_notification_adapter_subscription_departing_time,
        startTime,
        endTime,
    )

    return AdapterData.SubscriptionAdapterData(
        suggestionObject = this,
        modeResId = transportMode.smallIconResId,
        origin = origin.name,
        destination = destination.name,
        travellingDays = daysSummary.displayText ?: "",
        departingTimes = departingTimes,
        contentDesc = resources.getString(
            R.string.smart_notification_adapter_subscription_content_description,
            origin.name,
            destination.name,
            "${daysSummary.contentDescription}, $departingTimes",
            resources.getString(transportMode.accessibilityResId)
        )
    )
}

fun SmartNotification.toSuggestedTripAdapterData(
    resources: ResourceProvider,
    isSelected: Boolean = false,
): AdapterData.SuggestedTripAdapterData {
    val originStopName = origin.name
    val destinationStopName = destination.name
    val daysSummary = DaysOfWeekFormatter.summarizeDays(daysOfWeek, resources)
    val displayDays = daysSummary.displayText ?: ""
    val descriptiveDays = daysSummary.contentDescription ?: ""

    val start = tapOnTimeMin
    val end = tapOnTimeMax
    // Both times are placed on today's date, so an end earlier than the start gives a negative
    // duration.
    val duration = Duration(start.toDateTimeToday(), end.toDateTimeToday())
    // A window wider than 30 minutes is cut to 30; one of 5 minutes or less is widened to 15.
    val enforcedEnd = when {
        // For example, 08:00 to 09:00 is 60 minutes, so the end becomes 08:30.
        duration.standardMinutes > 30 -> start.plusMinutes(30)
        // For example, 08:00 to 08:04 ends at 08:15, and a negative duration also lands here.
        duration.standardMinutes <= 5 -> start.plusMinutes(15)
        else -> end
    }
    val startTime = start
        .toString("hh:mma")
        ?.lowercase(Locale.US) ?: ""

    val endTime = enforcedEnd
        .toString("hh:mma")
        ?.lowercase(Locale.US) ?: ""

    val departingTimes = resources.getString(
        R.string.smart_notification_adapter_departing_time,
        startTime,
        endTime
    )

    // The copied notification carries the enforced end, so its window matches the times shown in
    // the row.
    return AdapterData.SuggestedTripAdapterData(
        suggestionObject = copy(tapOnTimeMax = enforcedEnd),
        modeResId = transportMode.smallIconResId,
        origin = originStopName,
        destination = destinationStopName,
        travellingDays = displayDays,
        departingTimes = departingTimes,
        contentDesc = resources.getString(
            R.string.smart_notification_adapter_suggested_trip_content_description,
            originStopName,
            destinationStopName,
            "$descriptiveDays, $departingTimes",
            resources.getString(transportMode.accessibilityResId)
        ),
        isSelected = isSelected
    )
}
