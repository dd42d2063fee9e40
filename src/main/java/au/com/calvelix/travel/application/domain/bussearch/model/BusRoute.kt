package au.com.calvelix.travel.application.domain.bussearch.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Passed via Parcelize; colour is the only field that may be null.
 */
@Parcelize
data class BusRoute(

    val id: String,
    val number: String,
    val name: String,
    val colour: String?,
) : Parcelable
