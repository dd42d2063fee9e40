/*
 * Queries the info service in two ways. search loads the stops along one line for a date.
 * listResults finds routes by number prefix through a search index whose path comes from the
 * configured base URL. Both obtain the service from apiClient and execute the call through
 * executeOrThrow with a response cast. They then map the response to domain models and return
 * empty results when the response is null.
 */
package app.dallalix

import app.bussearch.BusSearchQueryCallable
import app.bussearch.TripSearchApi
import app.factory.GeoObjectResponseCast
import app.factory.RouteResponseCast
import app.factory.TransportModeMapper
import app.factory.DallaLixInfoApiClient
import app.opal.api.executeOrThrow
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import au.com.calvelix.travel.application.domain.models.TransportMode
import bussearch.stops.BusStopSelection
import org.joda.time.DateTime
import javax.inject.Inject

/** The remote config key of the info service's base URL. */
const val INFO_URL_KEY = "Transport NSW Info URL"

class DallaLixBusSearchRepository @Inject constructor(
    val apiClient: DallaLixInfoApiClient
) : TripSearchApi {

    override fun search(lineId: String, date: DateTime): BusStopSelection {
        val api = apiClient.service()

        // The pattern gives a four-digit year, then month and day, with no separators.
        val formattedDate = date.toString("YYYYMMdd")

        val geoObjectResponse = executeOrThrow(api.getGeoObjects(formattedDate, lineId), GeoObjectResponseCast)

        // A null response gives an empty selection with no product class or icon id instead of an
        // error.
        if (geoObjectResponse == null) {
            return BusStopSelection(emptyList(), null, null)
        }

        val firstTransportation = geoObjectResponse.transportations?.firstOrNull()

        // Falls back to the product class when no icon id is given
        val logicalIconId = firstTransportation?.iconId ?: firstTransportation?.product?.productClass
        // The mode comes from the first transportation alone and is applied to every stop below.
        val transportMode = TransportModeMapper.fromProductId(logicalIconId)

        // Only the first transportation's stop sequence is used. Stops that map to null are
        // dropped, and a missing sequence gives an empty list.
        val objects = geoObjectResponse.transportations?.firstOrNull()?.locationSequence?.mapNotNull {
            it.mapToDomain(transportMode)
        } ?: emptyList()

        return BusStopSelection(
            objects,
            firstTransportation?.product?.productClass,
            firstTransportation?.iconId
        )
    }

    override fun listResults(maxResults: Int, query: String, sortResults: String): List<BusRoute> {
        var modes = BusSearchQueryCallable.SUPPORTED_MODES

        val api = apiClient.service()

        val baseUrl =
            apiClient.urlProvider.settings.getString(DallaLixInfoApiClient.BASE_URL_KEY, DallaLixInfoApiClient.DEFAULT_BASE_URL)
        // replaceFirst removes the first "api/" wherever it occurs, so a base of x/api/ yields
        // x/es-route-search/_search.
        val routesSearchPath = app.api.BaseUrlOverride.apply(baseUrl.replaceFirst("api/", "") + "es-route-search/_search")

        // Numeric mode codes used by the route search index
        val modeIds = modes.map {
            // Any mode missing from this table maps to -1, which is still put into the query.
            when (it) {
                TransportMode.TRAIN -> 1
                TransportMode.METRO -> 2
                TransportMode.LIGHT_RAIL -> 4
                TransportMode.BUS -> 5
                TransportMode.COACH -> 7
                TransportMode.FERRY -> 9
                TransportMode.BUS_SCHOOL -> 11
                TransportMode.BUS_TEMPORARY -> 14
                TransportMode.COACH_PRIVATE -> 17
                TransportMode.COACH_TEMPORARY -> 22
                TransportMode.ON_DEMAND -> 23
                else -> -1
            }
        }

        // For example, codes 5 and 7 give mode.code:(5+OR+7).
        val modeQuery = "mode.code:(${modeIds.joinToString("+OR+")})"
        // Escapes the text before adding the wildcard, so only the trailing * acts as a prefix
        // match. The query is tried in both cases, so m1 gives (number:m1* OR number:M1*).
        val queryStringQuery =
            "(number:${escapeQueryText(query.lowercase())}* OR number:${escapeQueryText(query.uppercase())}*)"

        val fullQuery = "$modeQuery AND $queryStringQuery"

        val response = executeOrThrow(
            api.getRoutes(
                routesSearchPath,
                fullQuery,
                maxResults.toString(),
                sortResults
            ), RouteResponseCast
        )

        // A null response yields an empty list.
        return response?.mapToDomain() ?: emptyList()
    }

    /** Makes typed text a literal term: escapes query-syntax characters and whitespace, drops '<' and '>'. */
    private fun escapeQueryText(text: String): String {
        val sb = StringBuilder()
        for (c in text) {
            if (c == '<' || c == '>') continue
            // For example, T1-2 becomes T1\-2 and a space becomes a backslash followed by a space.
            if (c.isWhitespace() || c in "+-=&|!(){}[]^\"~*?:\\/") sb.append('\\')
            sb.append(c)
        }
        return sb.toString()
    }
}
