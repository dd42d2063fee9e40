/*
 * Immutable, parcelable bus route record in which colour may be null and every other field is
 * required.
 */
package au.com.calvelix.travel.application.domain.bussearch.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BusRoute(

    val routeId: String,
    val routeNumber: String,
    val routeName: String,
    val colour: String?,
) : Parcelable
