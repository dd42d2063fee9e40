package au.com.lansaria.ondemand.data.remote.model.trip.request

import C9.b_2

/**
 * quantity defaults to 0 when the caller omits it; type may be null.
 */
data class AdditionalPassengers(
    @b_2("type")
    val type: String?,
    @b_2("quantity")
    val quantity: Int = 0
)
