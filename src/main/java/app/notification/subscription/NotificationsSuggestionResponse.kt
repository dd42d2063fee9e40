/*
 * Maps a Gson-parsed list of trip suggestions to NotificationSubscriptionDetails. The outer
 * toSubscriptionDetails passes each entry to SuggestionResponse.toSubscriptionDetails. That method
 * converts the transport mode code, the two stops via toStop, the two 12-hour time strings and the
 * travelling-days text via parseDays. If any of these is missing, unrecognised or unparseable,
 * that entry becomes null and is dropped, so the result can hold fewer items than the response.
 */
package app.notification.subscription

import androidx.annotation.VisibleForTesting
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import app.galrinia.response.TransportModeCode
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat
import java.util.Locale
import com.google.gson.annotations.SerializedName

data class NotificationsSuggestionResponse(
    @SerializedName("data")
    val data: List<SuggestionResponse?>?,
) {
    data class SuggestionResponse(
        @SerializedName("origin")
        val origin: StopResponse?,
        @SerializedName("destination")
        val destination: StopResponse?,
        @SerializedName("transportMode")
        val transportMode: String?,
        @SerializedName("trips")
        val trip: TripResponse?,
    ) {
        data class StopResponse(
            @SerializedName("name")
            val name: String?,
            @SerializedName("tsn")
            val id: Int?,
        ) {
            /**
             * Returns a Stop only when both name and id are present, with the numeric id turned
             * into text, so id 200060 becomes "200060".
             */
            fun toStop(): NotificationSubscriptionDetails.Stop? {
                if (name != null && id != null) {
                    return NotificationSubscriptionDetails.Stop(
                        id = id.toString(),
                        name = name,
                    )
                } else {
                    return null
                }
            }
        }

        data class TripResponse(
            @SerializedName("travellingDays")
            val travellingDays: String?,
            @SerializedName("tapOnTimeMin")
            val tapOnTimeMin: String?,
            @SerializedName("tapOnTimeMax")
            val tapOnTimeMax: String?,
        ) {
            companion object {
                @VisibleForTesting
                internal fun parseDays(value: String?): Set<DayOfWeek>? {
                    // The check is true both for a null value, since null != false, and for a
                    // blank one, so either gives null.
                    if (value?.isBlank() != false) return null
                    // Keywords match exactly and by case, so "weekdays" falls to the comma branch,
                    // matches no short name and ends as null.
                    return when (value) {
                        "Weekdays" -> {
                            setOf(
                                DayOfWeek.MONDAY,
                                DayOfWeek.TUESDAY,
                                DayOfWeek.WEDNESDAY,
                                DayOfWeek.THURSDAY,
                                DayOfWeek.FRIDAY,
                            )
                        }

                        "Weekend" -> {
                            setOf(
                                DayOfWeek.SATURDAY,
                                DayOfWeek.SUNDAY,
                            )
                        }

                        "Everyday" -> {
                            DayOfWeek.entries.toSet()
                        }

                        else -> {
                            // Comma separated short day names; unknown names are skipped
                            value.split(",")
                                .fold(mutableListOf<DayOfWeek>()) { daysList, weekDay ->
                                    val day = when (weekDay.trim()) {
                                        "Mon" -> DayOfWeek.MONDAY
                                        "Tue" -> DayOfWeek.TUESDAY
                                        "Wed" -> DayOfWeek.WEDNESDAY
                                        "Thu" -> DayOfWeek.THURSDAY
                                        "Fri" -> DayOfWeek.FRIDAY
                                        "Sat" -> DayOfWeek.SATURDAY
                                        "Sun" -> DayOfWeek.SUNDAY
                                        else -> null
                                    }
                                    if (day != null) {
                                        daysList.add(day)
                                    }
                                    // The list is returned at every step so the fold keeps adding
                                    // to it. Then toSet collapses repeats such as "Mon,Mon", and
                                    // takeIf turns a string with no known day, like "Xyz", into
                                    // null. For example, "Mon, Wed" gives MONDAY and WEDNESDAY.
                                    daysList
                                }.toSet().takeIf { it.isNotEmpty() }
                        }
                    }
                }
            }
        }

        fun toSubscriptionDetails(): NotificationSubscriptionDetails? {
            // Any parse failure yields no details
            return try {
                // The code is looked up in TransportModeCode.map. An unknown code, or a mode other
                // than rail, bus, ferry or light rail, leaves this null and so rejects the whole
                // suggestion.
                val transportMode = transportMode?.let { TransportModeCode.map[it] }
                    ?.let {
                        when (it) {
                            TransportModeCode.RAIL -> TransportMode.TRAIN
                            TransportModeCode.BUS -> TransportMode.BUS
                            TransportModeCode.FERRY -> TransportMode.FERRY
                            TransportModeCode.LIGHT_RAIL -> TransportMode.LIGHT_RAIL
                            else -> null
                        }
                    }
                val origin = origin?.toStop()
                val destination = destination?.toStop()
                // The pattern has no date fields, so both times fall on the same default date. The
                // start is moved 30 minutes earlier, so "07:30 AM" becomes 07:00, and "12:10 AM"
                // becomes 23:40 on the day before.
                val tapOnTimeMin = trip?.tapOnTimeMin?.let {
                    DateTime.parse(
                        it,
                        DateTimeFormat.forPattern("hh:mm aa")
                            .withLocale(Locale.US),
                    ).minusMinutes(30)
                }
                // The maximum is used as parsed, without the 30-minute shift.
                val tapOnTimeMax = trip?.tapOnTimeMax?.let {
                    DateTime.parse(
                        it,
                        DateTimeFormat.forPattern("hh:mm aa")
                            .withLocale(Locale.US),
                    )
                }
                val travellingDays = TripResponse.parseDays(trip?.travellingDays)?.toMutableList()

                // All six parts are required; a single missing one drops the whole suggestion.
                if (transportMode == null
                    || origin == null
                    || destination == null
                    || tapOnTimeMin == null
                    || tapOnTimeMax == null
                    || travellingDays == null
                ) {
                    null
                } else {
                    // For a minimum of "06:00 AM" and a maximum of "09:00 PM", the start is 05:30
                    // and diff is 930 minutes, which is above 840, so endTime becomes 19:30. A
                    // maximum earlier than the shifted start gives a negative diff and keeps
                    // tapOnTimeMax.
                    val diff = Duration(tapOnTimeMin, tapOnTimeMax)
                    NotificationSubscriptionDetails(
                        transportMode = transportMode,
                        origin = origin,
                        destination = destination,
                        startTime = tapOnTimeMin,
                        // The window is capped at 14 hours
                        endTime = when {
                            diff.standardMinutes > 840 -> tapOnTimeMin.plusMinutes(840)
                            else -> tapOnTimeMax
                        },
                        daysOfWeek = travellingDays,
                        // A suggestion is not a stored subscription yet
                        id = null,
                        lastUpdated = null,
                        efaProductId = null,
                    )
                }
            } catch (e: Exception) {
                // Reached when, for example, a time string does not fit the "hh:mm aa" pattern;
                // only this one suggestion is lost.
                null
            }
        }
    }

    /**
     * Null or empty data gives an empty list. Null entries and entries that fail conversion are
     * skipped.
     */
    fun toSubscriptionDetails(): List<NotificationSubscriptionDetails> {
        return data?.takeIf { it.isNotEmpty() }?.mapNotNull {
            it?.toSubscriptionDetails()
        } ?: emptyList()
    }
}
