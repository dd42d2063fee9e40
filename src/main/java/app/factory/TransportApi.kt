/*
 * Declares the Retrofit endpoints for stop search, departures, trip planning, alerts, outage
 * toggles, geo objects, smart notifications, routes, feedback and the opal-ctp session. Each
 * method returns an unexecuted Call, so nothing reaches the network until the caller runs
 * execute() or enqueue(). Some methods take their route through @Path(encoded = true) or a full
 * @Url, so the caller supplies that path and its slashes are kept as given. postGalriNiaQueryRaw
 * and postGalriNiaQuery post to the same endpoint and differ only in the type the reply is
 * converted to.
 */
package app.factory

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import app.notification.subscription.NotificationSuggestionRequest
import app.notification.subscription.NotificationsSuggestionResponse
import app.galrinia.response.GalriNiaSuggestionResponse
import au.com.calvelix.travel.application.data.api.reponses.FeedbackCreateCaseResponse
import au.com.calvelix.travel.application.data.api.requests.FeedbackCreateCaseRequest
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.FindDepartureStopResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.GeoObjectResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.RouteResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.DallaLixInfoResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.TripPlannerSearchRequest
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.TripPlannerSearchResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcAccountStatusResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcActivitiesResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcNonceResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcReimbursementReasonResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcReimbursementRequest
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcReimbursementResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcTokenResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.sams.SamsAlertsResponse
import au.com.calvelix.travel.application.data.galretor.models.DepartureDetailsResponse
import au.com.calvelix.travel.application.data.galretor.models.DepartureInfoResponse
import locations.search.LocationSearchResponse

interface TransportApi {
    // Search for locations
    @GET("trip/v1/stop-finder-request")
    fun findStop(
        @Query("name") name: String,
        @Query("type") type: String,
        @Query("includedModes") includedModes: String?,
        @Query("stopsOnly") stopsOnly: Boolean,
        @Query("source") source: String,
        @Query("function") function: String
    ): Call<LocationSearchResponse>

    // Full list of departures for a single stop
    @GET("{path}")
    fun getDepartureInfo(
        @Path("path", encoded = true) urlPath: String,
        @Query("date") date: String,
        @Query("time") time: String,
        @Query("name") fromStopId: String,
        @Query("destStopFilter") toStopId: String,
        @Query("depArrMacro") depArrMacro: String,
        @Query("type") type: String,
        @Query("depType") depType: String,
        @Query("excludedModes", encoded = true) excludedModes: String,
        @Query("source") source: String,
        @Query("function") function: String,
        @Query("includeCompleteStopSeq") includeCompleteStopSeq: Int?
    ): Call<DepartureInfoResponse>

    //Finds departure stops data
    @GET("tni/location/findByDepartureStop")
    fun findDepartureStops(
        @Query("query") query: String,
        @Query("stopId") stopId: String,
        @Query("source") source: String,
        @Query("function") function: String
    ): Call<List<FindDepartureStopResponse>>

    //Retrieve details for a single stop in the departure-board
    @GET("{path}/{id}")
    fun getDepartureDetails(
        @Path("path", encoded = true) urlPath: String,
        @Path("id", encoded = true) id: String,
        @Query("destStopFilter") toStopId: String,
        @Query("coordinateEnabled") withCoords: Boolean?,
        @Query("source") source: String,
        @Query("function") function: String
    ): Call<DepartureDetailsResponse>

    // Trip Planner
    @POST("{path}")
    fun planTrip(
        @Path("path", encoded = true) urlPath: String,
        @Query("function") function: String,
        @Query("source") source: String,
        @Body request: TripPlannerSearchRequest
    ): Call<TripPlannerSearchResponse>

    // Get the info alerts
    @GET("trip/v1/add-info-request?scope=ota")
    fun getAddInfoAlerts(
        @Header("Authorization") accessToken: String,
        @Query("outputFormat") outputFormat: String,
        @Query("filterDateValid") filterDateValid: String,
        @Query("filterInfoType") filterInfoType: String
    ): Call<SamsAlertsResponse>

    /**
     * Takes no parameters or Authorization header. The returned DallaLixInfoResponse carries
     * the outage flag, end time and message.
     */
    @GET("ota/opal/toggles")
    fun get(): Call<DallaLixInfoResponse>

    /**
     * Sends no Authorization header. lineId goes out under the query name lines, and both
     * parameters are non-null, so they are always present.
     */
    @GET("trip/v1/geo-object-request")
    fun getGeoObjects(
        @Query("date") date: String,
        @Query("lines") lineId: String
    ): Call<GeoObjectResponse>

    //Query for smart notifications
    @POST("smart-notifications/v2/query")
    fun postGalriNiaQueryRaw(
        @Header("Content-type") contentType: String,
        @Body request: NotificationSuggestionRequest
    ): Call<NotificationsSuggestionResponse>

    //Query for smart notifications
    @POST("smart-notifications/v2/query")
    fun postGalriNiaQuery(
        @Header("Content-type") contentType: String,
        @Body request: NotificationSuggestionRequest
    ): Call<GalriNiaSuggestionResponse>

    @GET
    fun getRoutes(
        @Url url: String,
        @Query("q") query: String,
        @Query("size") size: String,
        @Query("sort") sort: String
    ): Call<RouteResponse>

    //End Point to create a feedback case
    @POST("feedback-forms/v1/case-ota")
    @Headers("X-DeviceType: android")
    fun createFeedbackCase(
        @Header("X-RecaptchaToken") token: String,
        @Body request: FeedbackCreateCaseRequest?
    ): Call<FeedbackCreateCaseResponse>

    // CPC auth services
    @GET("opal-ctp/v1/get-session/{nonce}?scope=ota")
    fun getSessionToken(
        @Path("nonce") nonce: String
    ): Call<CpcTokenResponse>

    /**
     * Returns Call<Void>, so a success carries no body and the caller can judge the outcome only
     * from the HTTP status.
     */
    @GET("opal-ctp/v1/reactivate?scope=ota")
    fun reactivateSession(
        @Header("Authorization") accessToken: String
    ): Call<Void>

    /**
     * Sends no Authorization header. The CpcNonceResponse it returns carries the repositoryNonce
     * that NonceExtractor reads, and getSessionToken takes a nonce in its path.
     */
    @GET("opal-ctp/v1/user-session?scope=ota")
    fun getUserSession(): Call<CpcNonceResponse>

    /**
     * Uses HTTP DELETE with no body and returns Call<Void>, so the result is read from the status
     * code alone.
     */
    @DELETE("opal-ctp/v1/revoke?scope=ota")
    fun revokeSession(
        @Header("Authorization") accessToken: String
    ): Call<Void>

    /**
     * accessToken is sent verbatim as the Authorization header value, so any scheme prefix must
     * already be part of the string.
     */
    @GET("opal-ctp/v1/activity?scope=ota")
    fun getActivities(
        @Header("Authorization") accessToken: String
    ): Call<CpcActivitiesResponse>

    /**
     * Follows the same Authorization header contract as getActivities and returns a single
     * CpcAccountStatusResponse.
     */
    @GET("opal-ctp/v1/account-status?scope=ota")
    fun getAccountStatus(
        @Header("Authorization") accessToken: String
    ): Call<CpcAccountStatusResponse>

    /**
     * The reply is converted to a list of reasons rather than a single object.
     */
    @GET("opal-ctp/v1/reimbursement-options?scope=ota")
    fun getReimbursementReasons(
        @Header("Authorization") accessToken: String
    ): Call<List<CpcReimbursementReasonResponse>>

    /**
     * The request is serialized as the body by the configured converter, and the Authorization
     * header rule of getActivities applies.
     */
    @POST("opal-ctp/v1/reimbursement?scope=ota")
    fun submitReimbursement(
        @Header("Authorization") accessToken: String,
        @Body request: CpcReimbursementRequest
    ): Call<CpcReimbursementResponse>
}
