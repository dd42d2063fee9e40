/*
 * Parcelable bus stop record with its ids, a colour resource, display name, suburb, optional
 * coordinate and the transport modes at that location. isGlobalId is stored as given, with no
 * logic attached here.
 */
package au.com.calvelix.travel.application.domain.bussearch.model

import android.os.Parcelable
import androidx.annotation.ColorRes
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import kotlinx.parcelize.Parcelize

@Parcelize
data class BusStop(
    val id: String,
    val parentId: String,
    @ColorRes val colourRes: Int,
    val disassembledName: String,
    val geoCoordinate: GeoCoordinate?,
    val suburb: String,
    val isGlobalId: Boolean,
    val locationTransportModes: Set<TransportMode>,
) : Parcelable
