/*
 * Immutable trip record holding identifiers, start and end places, earliest and latest Date
 * bounds, fare, status and pickup and dropoff coordinates.
 */
package au.com.lansaria.ondemand.domain.model

import java.util.Date

/**
 * Date is mutable, and copy() shares the same Date instances; fareAmount is an Int with no unit
 * stated.
 */
data class OnDemandTrip(
    val tripId: String,
    val tpoCode: String,
    val operatorName: String,
    val tpoRefId: String,
    val startLocation: String,
    val startDatetime: Date,
    val earliestStartDatetime: Date,
    val latestStartDatetime: Date,
    val endLocation: String,
    val endDatetime: Date,
    val earliestEndDatetime: Date,
    val latestEndDatetime: Date,
    val fareAmount: Int,
    val onDemandStatus: String,
    val pickup: OnDemandTripLocation,
    val dropoff: OnDemandTripLocation
)
