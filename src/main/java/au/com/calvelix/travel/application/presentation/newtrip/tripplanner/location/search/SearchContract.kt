/*
 * Defines the Parcelable payloads passed through intent extras: Input names the endpoint being
 * chosen and the other endpoint, if known; Output returns the choice.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search

import android.os.Parcelable

import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint

import kotlinx.parcelize.Parcelize

class SearchContract {
    companion object {
        @Parcelize
        data class Input(
            val isOrigin: Boolean,
            val otherEndpoint: TripPoint?
        ) : Parcelable

        /**
         * selectedEndpoint is non-null; a missing pick is signalled by RESULT_CANCELED instead.
         */
        @Parcelize
        data class Output(
            val isOrigin: Boolean,
            val selectedEndpoint: TripPoint
        ) : Parcelable
    }
}
