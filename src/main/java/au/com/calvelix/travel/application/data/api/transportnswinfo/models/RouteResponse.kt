/*
 * Describes the nested JSON of a route search reply (hits inside hits, each with a _source) and
 * turns it into a list of BusRoute. The outer mapToDomain walks the hits and asks each Source to
 * map itself, dropping any that return null. Every field is nullable, and mapping checks only the
 * fields a BusRoute needs.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models

import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import com.google.gson.annotations.SerializedName

class RouteResponse(@SerializedName("hits") val hits: HitsResponse?) {

    data class HitsResponse (
        @SerializedName("hits")
        val hits: List<Hits>?
    )

    data class Hits(@SerializedName("_source")
                    val source: Source?)

    data class Source(
        @SerializedName("mode")
        val mode: Mode?,
        @SerializedName("number")
        val number: String?,
        @SerializedName("payload")
        val payload: Payload?
    ) {
        fun mapToDomain(): BusRoute? {
            val id = payload?.diva?.id
            // A route is built only when the diva id, number and service direction are all
            // present; the foreground colour may stay null, and mode, background and text are not
            // used.
            return if(id == null || number == null || payload?.route?.serviceDirection == null) {
                null
            } else {
                BusRoute(
                    id,
                    number,
                    payload.route.serviceDirection,
                    payload.route.colour?.foreground
                )
            }
        }
    }

    data class Mode(
        @SerializedName("product_id")
        val productId: String?
    )

    data class Payload(
        @SerializedName("diva")
        val diva: Diva?,
        @SerializedName("route")
        val route: Route?
    )

    data class Route(
        @SerializedName("service_direction")
        val serviceDirection: String?,
        @SerializedName("colour")
        val colour: Colour?
    )

    data class Colour(
        @SerializedName("foreground")
        val foreground: String?,
        @SerializedName("background")
        val background: String?,
        @SerializedName("text")
        val text: String?
    )

    data class Diva(
        @SerializedName("id")
        val id: String?
    )

    fun mapToDomain(): List<BusRoute> {
        /**
         * Missing hits at either level yield an empty list, and sources that fail mapping are
         * skipped, so three hits with one missing number give two routes.
         */
        return hits?.hits?.mapNotNull {
            it.source?.mapToDomain()
        } ?: emptyList()
    }
}
