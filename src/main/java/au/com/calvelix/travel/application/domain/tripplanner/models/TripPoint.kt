/*
 * Models one end of a trip, origin or destination, as a Parcelable wrapper around one of three
 * location kinds: the current location, a chosen stop, or a placeholder. The sealed base class
 * branches on the concrete kind to give display text, accessibility text, coordinates and an
 * OpalLocation, so callers never need to check the subtype. The caller supplies the
 * origin-or-destination role with each call through isOrigin, because the location itself does not
 * store it.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import au.com.calvelix.travel.R
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import app.newtrip.injection.LocationFormatter
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import app.ui.ResourceProvider

@Parcelize
data class TripPoint(
    // Written as a raw value; each concrete location is Parcelable itself
    val tripPointLocation: @RawValue TripPointLocation,
) : Parcelable {

    /**
     * Every kind uses ic_location_24dp except CurrentLocation, which passes its own icon.
     */
    sealed class TripPointLocation(
        @DrawableRes
        val iconResId: Int = R.drawable.ic_location_24dp,
    ) {

        /**
         * isOrigin only matters for Placeholder, where it picks select_start or
         * select_destination. CurrentLocation always gives the same current_location string, and
         * StopLocation gives the first section of the legacy-format details.
         */
        fun getText(
            isOrigin: Boolean,
            resourcesSurface: ResourceProvider,
        ): String =
            when (this) {
                is CurrentLocation -> {
                    val text = resourcesSurface.getString(R.string.current_location)
                    text
                }

                is StopLocation -> {
                    val locationDetails = LocationFormatter.buildLegacyFormatDetails(this.opalLocation)

                    locationDetails.firstSection
                }

                is Placeholder -> {
                    if (isOrigin) {
                        resourcesSurface.getString(R.string.select_start)
                    } else {
                        resourcesSurface.getString(R.string.select_destination)
                    }
                }
            }

        /**
         * CurrentLocation and StopLocation put their getText result into the start or destination
         * accessibility template. Placeholder gives an empty string.
         */
        fun getAccessibilityText(
            isOrigin: Boolean,
            resourcesSurface: ResourceProvider,
        ): String {
            val textResourceId =
                if (isOrigin) {
                    R.string.start_location_accessibility_text
                } else {
                    R.string.destination_location_accessibility_text
                }

            val text =
                if (this is CurrentLocation || this is StopLocation) {
                    resourcesSurface.getString(textResourceId, this.getText(
                        isOrigin, resourcesSurface)
                    )
                } else if (this == Placeholder) {
                    ""
                } else {
                    throw NoWhenBranchMatchedException()
                }

            return text
        }

        /**
         * A null coordinate, or a Placeholder, gives 0.0, so the result is never null.
         */
        fun getLat(): Double {
            return if (this is CurrentLocation) {
                geoCoordinate?.latitude ?: 0.0
            } else if (this is StopLocation) {
                opalLocation.geoCoordinate?.latitude ?: 0.0
            } else {
                0.0
            }
        }

        /**
         * Works like getLat for longitude, with the same 0.0 fallback.
         */
        fun getLon(): Double {
            return if (this is CurrentLocation) {
                geoCoordinate?.longitude ?: 0.0
            } else if (this is StopLocation) {
                opalLocation.geoCoordinate?.longitude ?: 0.0
            } else {
                0.0
            }
        }

        /**
         * Only StopLocation returns a stored location. The other kinds build a new OpalLocation on
         * each read, with only its type set, CURRENT_LOCATION or UNKNOWN.
         */
        val checkedOpalLocation: OpalLocation
            get() {
                return if (this is StopLocation) {
                    opalLocation
                } else if (this is CurrentLocation) {
                    OpalLocation(type = LocationType.CURRENT_LOCATION)
                } else {
                    OpalLocation(type = LocationType.UNKNOWN)
                }
            }

        /**
         * This is null for every kind except StopLocation, and it can also be null when fullName
         * is.
         */
        val name: String?
            get() {
                return (this as? StopLocation)?.opalLocation?.fullName
            }

        /**
         * geoCoordinate defaults to null and may stay null. In that case getLat and getLon fall
         * back to 0.0.
         */
        @Parcelize
        data class CurrentLocation(val geoCoordinate: GeoCoordinate? = null) :
            TripPointLocation(iconResId = R.drawable.ic_open_trip_current_location_24dp), Parcelable

        /**
         * Placeholder is a single object, so the == check in getAccessibilityText matches it.
         */
        @Parcelize
        object Placeholder : TripPointLocation(), Parcelable

        @Parcelize
        data class StopLocation(
            val opalLocation: OpalLocation
        ) : TripPointLocation(), Parcelable {

            // Hashes by location id only
            override fun hashCode(): Int {
                var result = opalLocation.locationId.hashCode()
                return result
            }

        }

    }

}
