package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header

import app.billing.ApplicationConfigUseCaseFactory
import app.datetime.SydneyTime
import app.datetime.TimeFormatter
import app.ui.ResourceProvider
import app.util.parseIntOrDefault
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Builds the date option labels for the trip planner.
 */
class TripPlannerDateOptions @Inject constructor(
    private val applicationConfigUseCaseFactory: ApplicationConfigUseCaseFactory,
    private val resourcesSurface: ResourceProvider,
    private val dateUtils: TimeFormatter) {

    var listener: DepartNowVisibilityListener? = null

    private val calendar = Calendar.getInstance(SydneyTime.sydneyTimeZone, Locale.US)

    fun buildDateLabels(): Array<String> {
        var position = 0
        val fixedOptions = intArrayOf(R.string.spinner_option_leave_now, R.string.spinner_option_today)
        val maxInterval = getMaxInterval()
        // One slot per day of the interval. Any slot the loops below do not fill stays an empty
        // string.
        val dateScheduleOptions = Array(maxInterval) { "" }

        // Limits the fixed options when the interval is shorter than the list, e.g. an interval of
        // 1 shows only the first.
        val displayedOptions = fixedOptions.count().coerceAtMost(getMaxInterval())
        // Add the fixed options to the options list
        while (position < displayedOptions) {
            dateScheduleOptions[position] = resourcesSurface.getString(fixedOptions[position], *emptyArray<Any>())
            position++
        }

        // The following days start after today and tomorrow
        calendar.timeInMillis = System.currentTimeMillis()
        calendar.add(Calendar.DAY_OF_MONTH, 2)

        // Use the Sydney time zone for the labels
        val timeZone = SydneyTime.sydneyTimeZone
        // The quoted %s passes through the date format unchanged and is filled with the ordinal
        // suffix further down.
        val dateFormat = SimpleDateFormat("E d'%s' LLL", Locale.US)
        dateFormat.timeZone = timeZone

        // Work out how many days we should add the list
        val numberOfDaysToAdd = getMaxInterval() - fixedOptions.count()
        // Runs until the array is full. With the default 14 that is 2 fixed labels and 12 dated
        // ones; an interval below 2 skips the loop.
        while (position < (numberOfDaysToAdd + fixedOptions.count())) {

            val item = dateFormat.format(calendar.time)

            // Fill the ordinal suffix of the day into the %s placeholder
            val dayCalendar = Calendar.getInstance(SydneyTime.sydneyTimeZone, Locale.US)
            dayCalendar.time = calendar.time
            // The day of the month (1 to 31) indexes ORDINAL_SUFFIXES directly, so the table needs
            // entries up to index 31.
            dateScheduleOptions[position] =
                String.format(item, TimeFormatter.ordinalSuffixes[dayCalendar.get(Calendar.DAY_OF_MONTH)])
            calendar.add(Calendar.DAY_OF_MONTH, 1)

            position++
        }
        return dateScheduleOptions
    }

    /**
     * Reads the config on every call. A value that does not parse, or is zero or negative, becomes
     * 14.
     */
    fun getMaxInterval(): Int {
        val maxInterval =
            parseIntOrDefault(
                14,
                applicationConfigUseCaseFactory("tripPlannerMaxInterval")
            )
        return if (maxInterval > 0) maxInterval else  14// Default to 14 days if the value is invalid
    }

    /**
     * A helper interface to signal the visibility of the depart now option
     * in the main screen.
     */
    interface DepartNowVisibilityListener {
        fun setDepartNowButtonVisibility(visibility: Int)
    }
}
