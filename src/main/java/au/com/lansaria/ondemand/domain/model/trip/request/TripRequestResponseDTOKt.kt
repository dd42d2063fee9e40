/*
 * Extension functions turn one TripsDTO into map-ready data: the pickup and drop-off points, and
 * the point list between them. Missing fields fall back to an empty string, zero walking time or
 * 0.0 coordinates rather than failing.
 */
@file:JvmName("TripRequestResponseDTOKt")

package au.com.lansaria.ondemand.domain.model.trip.request

import au.com.lansaria.ondemand.ui.lanveno.dto.PickupDropoffLocationInfoDTO

import app.ui.map.ListMerger

import com.google.android.gms.maps.model.LatLng

/**
 * Walking time goes through roundSecondsToMinutes, so 89 seconds gives 1 minute and 90 seconds
 * gives 2.
 */
fun TripsDTO.getPickUpPoint(): PickupDropoffLocationInfoDTO {
    return PickupDropoffLocationInfoDTO(
        this.proposalId ?: "",
        roundSecondsToMinutes(this.pickupWalkingTime ?: 0),
        this.pickup?.description ?: "",
        LatLng(this.pickup?.coord?.latitude ?: 0.0, this.pickup?.coord?.longitude ?: 0.0),
    )
}

fun TripsDTO.getDropOffPoint(): PickupDropoffLocationInfoDTO {
    return PickupDropoffLocationInfoDTO(
        this.proposalId ?: "",
        roundSecondsToMinutes(this.dropOffWalkingTime ?: 0),
        this.dropOff?.description ?: "",
        LatLng(this.dropOff?.coord?.latitude ?: 0.0, this.dropOff?.coord?.longitude ?: 0.0),
    )
}

/**
 * ListMerger.merge receives the pickup point first and then the drop-off point. Its result is
 * returned as is.
 */
fun TripsDTO.getOrgDestCurve(): List<LatLng> {
    return ListMerger.merge(LatLng(this.pickup?.coord?.latitude ?: 0.0, this.pickup?.coord?.longitude ?: 0.0),
        LatLng(this.dropOff?.coord?.latitude ?: 0.0, this.dropOff?.coord?.longitude ?: 0.0))
}

/**
 * Rounds seconds to minutes.
 * For example:
 *  150 seconds <- 3 minutes
 *  21618 seconds <- 360 minutes
 *  0 int <- 0 minutes
 */
fun roundSecondsToMinutes(seconds: Int): Int = (seconds + 30) / 60
