/*
 * Retrofit interface for the LanteRo service. Retrofit generates the implementation, and each
 * method only builds a Call, which sends nothing until it is executed or enqueued. Every method
 * except signUp and getAmplifyConfig sends a token in the Authorization header, and several paths
 * take an account or user id as a path segment. Responses are decoded into the declared model
 * types by the Retrofit instance's converter.
 */
package auth.di

import au.com.calvelix.travel.application.data.api.lantero.AmplifyConfigRemote
import au.com.calvelix.travel.application.data.api.lantero.model.AccountResponse
import au.com.calvelix.travel.application.data.api.lantero.model.CloseLansaRiaAccountResponse
import au.com.calvelix.travel.application.data.api.lantero.model.OptInMarketingResponse
import au.com.calvelix.travel.application.data.api.lantero.model.OptOutMarketingResponse
import au.com.calvelix.travel.application.data.api.lantero.model.RegisteredCpcActivitiesResponse
import au.com.calvelix.travel.application.data.api.lantero.model.ReimbursementReasonResponse
import au.com.calvelix.travel.application.data.api.lantero.model.ReimbursementRequest
import au.com.calvelix.travel.application.data.api.lantero.model.ReimbursementResponse
import au.com.calvelix.travel.application.data.api.lantero.model.SignUpRequest
import au.com.calvelix.travel.application.data.api.lantero.model.SignUpResponse
import au.com.calvelix.travel.application.data.api.lantero.model.UserInfoResponse
import au.com.calvelix.travel.application.data.api.lantero.model.account.LansaRiaAccountClosureRequest
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenCreateRequest
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenCreateResponse
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolRequest
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolResponse
import locations.search.LocationSearchResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface LanteRoApi {
   /**
    * AccountsCallable fills {accountId} with the current user id.
    */
   @GET("ctp/{accountId}/accounts")
   fun getAccounts(@Header("Authorization") accessToken: String, @Path("accountId") accountId: String): Call<List<AccountResponse>>

   /**
    * Each argument becomes a named query parameter, with the Booleans sent as true or false;
    * name_sf carries the search text.
    */
   @GET("stopfinder")
   fun searchStops(
      @Header("Authorization") accessToken: String,
      @Query("outputFormat") outputFormat: String,
      @Query("TfNSWSF") isTFMacro: Boolean,
      @Query("TfNSWSFStopsOnly") isStopsOnly: Boolean,
      @Query("coordOutputFormat") coordinatesOutputFormat: String,
      @Query("language") language: String,
      @Query("type_sf") locationType: String,
      @Query("version") apiVersionNumber: String,
      @Query("name_sf") query: String
   ): Call<LocationSearchResponse>

   /**
    * The Kotlin parameter is named accountId but fills the {userId} path segment; optInMarketing
    * is built the same way.
    */
   @PATCH("user/{userId}/marketing-opt-out")
   fun optOutMarketing(@Header("Authorization") accessToken: String, @Path("userId") accountId: String): Call<OptOutMarketingResponse>

   /**
    * The Retrofit converter writes the request as the body, and {accountId} goes into the path.
    */
   @POST("ctp/{accountId}/payments/reimburse")
   fun reimburse(@Header("Authorization") accessToken: String, @Path("accountId") accountId: String, @Body request: ReimbursementRequest): Call<ReimbursementResponse>

   /**
    * Sent without an Authorization header.
    */
   @POST("user/signup")
   fun signUp(@Body request: SignUpRequest): Call<SignUpResponse>

   @GET("ctp/reimbursement-reasons")
   fun getReimbursementReasons(@Header("Authorization") accessToken: String): Call<ReimbursementReasonResponse>

   @PATCH("user/close-account")
   fun closeAccount(@Header("Authorization") accessToken: String, @Body request: LansaRiaAccountClosureRequest): Call<CloseLansaRiaAccountResponse>

   /**
    * Retrofit omits a query parameter whose value is null, so maxResults is left out when
    * RegisteredCpcActivitiesCallable passes null. encoded = true inserts the date strings as
    * given, without percent-encoding.
    */
   @GET("ctp/{accountId}/payments")
   fun getRegisteredCpcActivities(
      @Header("Authorization") accessToken: String,
      @Path("accountId") accountId: String,
      @Query("maxResults") maxResults: Int?,
      @Query(encoded = true, value = "startDate") startDate: String?,
      @Query(encoded = true, value = "endDate") endDate: String?
   ): Call<List<RegisteredCpcActivitiesResponse>>

   /**
    * Carries two headers: the session token in Authorization and a separate value in x-user-token.
    */
   @POST("ctp/travel-token")
   fun createTravelToken(
      @Header("Authorization") accessToken: String,
      @Header("x-user-token") token: String,
      @Body request: CTPTravelTokenCreateRequest
   ): Call<CTPTravelTokenCreateResponse>

   @PATCH("ctp/travel-token/enrol")
   fun enrolTravelToken(@Header("Authorization") accessToken: String, @Body request: CTPTravelTokenEnrolRequest): Call<CTPTravelTokenEnrolResponse>

   @PATCH("user/{userId}/marketing-opt-in")
   fun optInMarketing(@Header("Authorization") accessToken: String, @Path("userId") accountId: String): Call<OptInMarketingResponse>

   @GET
   fun getAmplifyConfig(@Url url: String): Call<AmplifyConfigRemote>

   @GET("user/{userId}")
   fun getUserInfo(
      @Header("Authorization") accessToken: String,
      @Path("userId") userId: String
   ): Call<UserInfoResponse>
}
