/*
 * Builds the short label shown for a card tap by choosing a string resource from the tap's usage
 * type and, for journey taps, putting the transport mode in front. formatTag only delegates to
 * formatJourneyLabel, which reads the text through the injected ResourceProvider. The injected
 * AppServices is only exposed through a getter and plays no part in the formatting here. The
 * companion holds a day-month date format.
 */
package journey.label

import android.text.TextUtils
import app.contracts.AppServices
import app.format.SydneyDateFormat
import app.ui.ResourceProvider
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.CardUsageType
import java.text.SimpleDateFormat
import javax.inject.Inject

class JourneyLabelFormatter @Inject constructor(
    private val resources: ResourceProvider,
    private val firebase: AppServices
) {
    companion object {
        /**
         * SimpleDateFormat copies the quoted '%s' literally after the day of the month, so a
         * formatted date still contains that placeholder text.
         */
        @JvmField
        val dayMonthFormat: SimpleDateFormat = SydneyDateFormat.newFormat("EEE d'%s' MMM", false)

        /** The last tap's date pattern: dayMonthFormat. */
        @JvmField
        val DATE_FORMAT: SimpleDateFormat = dayMonthFormat
    }

    /** Remote config of the last tap labels (metro flag). */
    val remoteConfigProvider: AppServices get() = firebase

    val resourceProvider: ResourceProvider get() = resources

    /** The tap's label: see formatJourneyLabel. */
    fun formatTag(type: CardUsageType, mode: CharSequence): CharSequence = formatJourneyLabel(type, mode)



    fun formatJourneyLabel(journeyType: CardUsageType, journeyMode: CharSequence): CharSequence {

        // Every when branch assigns both values exactly once, which lets them be vals declared
        // without initial values.
        val resId: Int
        val shouldPrefixTripLabel: Boolean
        when (journeyType) {
            CardUsageType.NOT_YET_USED_FOR_TRAVEL -> {
                resId = R.string.not_yet_used_transaction_label
                shouldPrefixTripLabel = false
            }
            CardUsageType.END_OF_DISTANCE_BASED_JOURNEY,
            CardUsageType.END_OF_FLAT_FARE_BASED_JOURNEY,
            CardUsageType.AUTO_COMPLETED_JOURNEY -> {
                resId = R.string.end_transaction_label
                shouldPrefixTripLabel = true
            }
            CardUsageType.START_OF_JOURNEY_WITH_NO_LINKED_PREVIOUS_TRAVEL,
            CardUsageType.CONTINUATION_OF_JOURNEY_ON_SAME_MODE_OF_TRANSPORT,
            CardUsageType.CONTINUATION_OF_JOURNEY_ON_DIFFERENT_MODE_OF_TRANSPORT,
            CardUsageType.MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_FERRY_TRIP,
            CardUsageType.MCQ_FERRY_JOURNEY_AS_CONTINUATION_OF_PREVIOUS_TRIP_ON_RAIL_OR_BUS,
            CardUsageType.START_OF_MCQ_FERRY_WITH_NO_LINKED_PREVIOUS_TRAVEL -> {
                resId = R.string.start_transaction_label
                shouldPrefixTripLabel = true
            }
            CardUsageType.END_OF_JOURNEY_WITHOUT_ASSOCIATED_START -> {
                resId = R.string.incomplete_transaction_label
                shouldPrefixTripLabel = true
            }
            CardUsageType.CANCELLATION_OF_PREVIOUS_START_OF_JOURNEY -> {
                resId = R.string.cancelled_transaction_label
                shouldPrefixTripLabel = true
            }
            CardUsageType.UNSUCCESSFUL_ATTEMPT_TO_START_OR_END_JOURNEY -> {
                resId = R.string.unsuccessful_journey_transaction_label
                shouldPrefixTripLabel = true
            }
            else -> {
                // Any usage type not listed above falls back to the read card label, with no mode
                // prefix.
                resId = R.string.read_card
                shouldPrefixTripLabel = false
            }
        }

        // Non-breaking spaces keep the label on one line
        val label = resources.getString(resId).replace(' ', '\u00A0')

        // For example, END_OF_FLAT_FARE_BASED_JOURNEY with mode "Train" gives "Train: " and then
        // the end label; for NOT_YET_USED_FOR_TRAVEL the mode is ignored.
        val fullLabel = if (shouldPrefixTripLabel) {
            // TextUtils.concat keeps any spans on journeyMode. The ": " separator keeps an
            // ordinary space, so only the resource text is made non-breaking.
            TextUtils.concat(journeyMode, ": ", label)
        } else {
            label
        }

        return fullLabel
    }


}
