/*
 * Turns a suggestions payload deserialised by Gson into domain SmartNotification objects.
 * toNotifications converts each SuggestionResponse, which takes its stop pair from StopResponse
 * and its tap-on times and day text from TripResponse. Conversion is all-or-nothing per entry: a
 * missing field, unknown mode, bad time or unreadable day text drops that one entry while the
 * others still convert.
 */
package app.galrinia.response

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import com.google.gson.annotations.SerializedName
import java.util.Locale
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

@StabilityInferred(parameters = 0)
data class GalriNiaSuggestionResponse(

    @SerializedName(value = "data")
    private val data: List<SuggestionResponse?>? = null

) {
    /**
     * Returns an empty list when data is null or empty; null entries and entries whose conversion
     * fails are skipped by mapNotNull, so the result may be shorter than data.
     */
    fun toNotifications(): List<SmartNotification> =
        data?.takeIf { it.isNotEmpty() }?.mapNotNull { it?.toSmartNotification() }
            ?: emptyList()

    @StabilityInferred(parameters = 1)
    data class SuggestionResponse(

        @SerializedName(value = "origin")
        private val origin: StopResponse? = null,

        @SerializedName(value = "destination")
        private val destination: StopResponse? = null,

        @SerializedName(value = "transportMode")
        private val transportMode: String? = null,

        @SerializedName(value = "trips")
        private val trips: TripResponse? = null
    ) {
        // Any missing or unparsable field makes the suggestion unusable, so it is dropped as null.
        fun toSmartNotification() =
            try {
                // Each argument ends in !!, so a null anywhere throws NullPointerException, and
                // LocalTime.parse throws on a malformed time; the catch below turns either into a
                // null result.
                SmartNotification(
                    transportMode = transportMode?.let { TransportModeCode.map[it] }.let {
                        // The raw string is first looked up in TransportModeCode.map; RAIL becomes
                        // TRAIN, and a string absent from the map or any other code yields null,
                        // which the !! rejects.
                        when (it) {
                            TransportModeCode.BUS -> TransportMode.BUS
                            TransportModeCode.FERRY -> TransportMode.FERRY
                            TransportModeCode.RAIL -> TransportMode.TRAIN
                            TransportModeCode.LIGHT_RAIL -> TransportMode.LIGHT_RAIL
                            else -> null
                        }
                    }!!,
                    origin = origin?.toStop()!!,
                    destination = destination?.toStop()!!,
                    tapOnTimeMin = trips?.getTapOnTimeMin()?.let {
                        // Twelve-hour clock with an AM/PM marker, read in the US locale so the
                        // marker is English text; "07:45 PM" gives 19:45 and "12:05 AM" gives
                        // 00:05.
                        LocalTime.parse(it, DateTimeFormat.forPattern("hh:mm aa").withLocale(Locale.US))
                    }!!,
                    tapOnTimeMax = trips?.getTapOnTimeMax()?.let {
                        LocalTime.parse(it, DateTimeFormat.forPattern("hh:mm aa").withLocale(Locale.US))
                    }!!,
                    daysOfWeek = TripResponse.parseTravellingDays(trips?.getTravellingDays())!!.toMutableList()
                )
            } catch (e: Exception) {
                null
            }

        override fun toString(): String {
            return "SuggestionResponse(origin=$origin, destination=$destination, transportMode=$transportMode, trip=$trips)"
        }

        @StabilityInferred(parameters = 1)
        data class StopResponse(
            @SerializedName(value = "name")
            private val name: String? = null,

            @SerializedName(value = "tsn")
            private val tsn: Int? = null
        ) {
            /**
             * Both name and tsn are required; if either is missing this returns null, which causes
             * the enclosing suggestion to be dropped.
             */
            fun toStop(): SmartNotification.Stop? {
                return if (name != null && tsn != null) {
                    SmartNotification.Stop(tsn, name)
                } else null
            }
        }

        @StabilityInferred(parameters = 1)
        data class TripResponse(
            @SerializedName(value = "travellingDays")
            private val travellingDays: String? = null,

            @SerializedName(value = "tapOnTimeMin")
            private val tapOnTimeMin: String? = null,

            @SerializedName(value = "tapOnTimeMax")
            private val tapOnTimeMax: String? = null
        ) {
            companion object {
                @JvmStatic
                @VisibleForTesting
                fun parseTravellingDays(str: String?): Set<DayOfWeek>? {
                    // Null or blank gives null. The keywords must match the whole string exactly,
                    // case included; otherwise the text is split on commas, each piece is trimmed,
                    // unknown pieces are skipped and duplicates merge. "Mon, Wed,Xyz" gives
                    // {MONDAY, WEDNESDAY}, while "mon" gives null because the set is empty.
                    return if (str.isNullOrBlank()) {
                        null
                    } else when (str) {
                        "Weekdays" -> setOf(
                            DayOfWeek.MONDAY,
                            DayOfWeek.TUESDAY,
                            DayOfWeek.WEDNESDAY,
                            DayOfWeek.THURSDAY,
                            DayOfWeek.FRIDAY
                        )
                        "Weekend" -> setOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY)
                        "Everyday" -> DayOfWeek.values().toSet()
                        else -> str.split(",").mapNotNull {
                            when (it.trim()) {
                                "Sun" -> DayOfWeek.SUNDAY
                                "Mon" -> DayOfWeek.MONDAY
                                "Tue" -> DayOfWeek.TUESDAY
                                "Wed" -> DayOfWeek.WEDNESDAY
                                "Thu" -> DayOfWeek.THURSDAY
                                "Fri" -> DayOfWeek.FRIDAY
                                "Sat" -> DayOfWeek.SATURDAY
                                else -> null
                            }
                        }.toSet().takeIf { it.isNotEmpty() }
                    }
                }
            }

            fun getTravellingDays(): String? {
                return travellingDays
            }

            fun getTapOnTimeMin(): String? {
                return tapOnTimeMin
            }

            fun getTapOnTimeMax(): String? {
                return tapOnTimeMax
            }
        }
    }
}
