/*
 * Models the rows of a trip details list as subclasses of one abstract item, and each subclass
 * fixes the layout resource used to draw it. The header, label and leg rows carry their display
 * data. The spacer row accepts any layout and offers a shared default separator.
 */
package app.schedule.items

import androidx.annotation.DrawableRes
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.ArrivalStatus
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare.FareDisplayData
import app.occupancy.OccupancyLevel
import app.registration2.AccessibleText
import tripdetails.model.TripDetailsBookingInfoItem
import tripdetails.model.TripDetailsInfoItem

/**
 * layoutResId is the only shared member, so code holding any item can pick its layout without
 * checking the subclass.
 */
abstract class ListItem(val layoutResId: Int) {

    data class ArriveDestinationItem(
        val arriveTime: String?,
        val name: String?
    ) : ListItem(R.layout.layout_trip_details_header)

    class SpacerItem(layoutResId: Int) : ListItem(layoutResId) {
        companion object {
            /**
             * A single shared instance; SpacerItem is not a data class, so it is compared by
             * reference.
             */
            val DEFAULT = SpacerItem(R.layout.layout_trip_details_separator)
        }
    }

    data class OtherItem(
        @param:DrawableRes val iconResId: Int?,
        val description: AccessibleText
    ) : ListItem(R.layout.layout_trip_details_label)

    /**
     * bookCTA is a function value, so two PTItem instances are equal only when they hold the same
     * lambda object as well as equal data.
     */
    data class PTItem(
        val transportMode: TransportMode?,
        val lineSymbolContentDescription: String?,
        val legRoute: Trip.LegRoute?,
        val travelInCars: Trip.TravelInCars?,
        val isAccessible: Boolean,
        val arrivalStatus: ArrivalStatus,
        val arrivalDesc: AccessibleText,
        val presentationOccupancyStatus: OccupancyLevel?,
        val originName: AccessibleText,
        val destinationName: AccessibleText,
        val serviceDirection: String?,
        val departTime: String?,
        val arriveTime: String?,
        val infos: List<TripDetailsInfoItem>,
        val bookingInfo: TripDetailsBookingInfoItem?,
        val fare: FareDisplayData,
        val realTimeContentDesc: String?,
        val stopsSequence: List<Stop>?,
        val isODBookingSupported: Boolean,
        val bookCTA: (() -> Unit)?,
        val zeroEmissions: Boolean?
    ) : ListItem(R.layout.layout_trip_details_leg) {

        data class Stop(
            val name: String?,
            val time: String?,
            val isAccessible: Boolean
        )
    }
}
