/*
 * Declares the customer, card and payment endpoints under one versioned path. Each method returns
 * a Retrofit Call that sends nothing until the caller runs execute or enqueue. Calls keyed by card
 * put SmartcardId in the URL path, where Retrofit encodes the value and refuses null.
 * Account-level calls carry request objects as bodies. Calls typed Call<Void> discard any response
 * body, so their result is known only from the HTTP status. Every method but selectCard fixes the
 * same User-Agent header.
 */
package api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import au.com.calvelix.travel.application.data.api.reponses.BalanceTransferResponse
import au.com.calvelix.travel.application.data.api.reponses.ChangePasswordResponse
import au.com.calvelix.travel.application.data.api.reponses.DataVaultTokenResponse
import au.com.calvelix.travel.application.data.api.reponses.EntitlementIssuerListResponse
import au.com.calvelix.travel.application.data.api.reponses.ForgotPasswordNewPasswordResponse
import au.com.calvelix.travel.application.data.api.reponses.ForgotPasswordSecretQuestionResponse
import au.com.calvelix.travel.application.data.api.reponses.GetPersonalDetailsResponse
import au.com.calvelix.travel.application.data.api.reponses.LorvaRioActivationResponse
import au.com.calvelix.travel.application.data.api.reponses.LorvaRioBlockingResponse
import au.com.calvelix.travel.application.data.api.reponses.LorvaRioDetailResponse
import au.com.calvelix.travel.application.data.api.reponses.LorvaRioListResponse
import au.com.calvelix.travel.application.data.api.reponses.OpalTopUpAmountsResponse
import au.com.calvelix.travel.application.data.api.reponses.OpalTopUpSuccessResponse
import au.com.calvelix.travel.application.data.api.reponses.OpalTransactionHistoryResponse
import au.com.calvelix.travel.application.data.api.reponses.PaymentAccountResponse
import au.com.calvelix.travel.application.data.api.reponses.PaymentTokenResponse
import au.com.calvelix.travel.application.data.api.reponses.RegisterResponse
import au.com.calvelix.travel.application.data.api.reponses.SecretQuestionsResponse
import au.com.calvelix.travel.application.data.api.reponses.SendForgottenUsernameResponse
import au.com.calvelix.travel.application.data.api.reponses.UpdatePersonalDetailsResponse
import au.com.calvelix.travel.application.data.api.requests.AddLorvaRioRequest
import au.com.calvelix.travel.application.data.api.requests.BalanceTransferRequest
import au.com.calvelix.travel.application.data.api.requests.CardActivationRequest
import au.com.calvelix.travel.application.data.api.requests.CardBlockingRequest
import au.com.calvelix.travel.application.data.api.requests.ChangePasswordRequest
import au.com.calvelix.travel.application.data.api.requests.EnableElmeLinRequest
import au.com.calvelix.travel.application.data.api.requests.ForgotPasswordNewPasswordRequest
import au.com.calvelix.travel.application.data.api.requests.ForgotPasswordSecretQuestionRequest
import au.com.calvelix.travel.application.data.api.requests.PaymentAccountTokenRequest
import au.com.calvelix.travel.application.data.api.requests.PaymentTransactionRequest
import au.com.calvelix.travel.application.data.api.requests.PersonalDetailsUpdateRequest
import au.com.calvelix.travel.application.data.api.requests.RegisterUserRequest
import au.com.calvelix.travel.application.data.api.requests.SendForgottenUsernameRequest
import au.com.calvelix.travel.application.data.api.requests.TopUpRequest

import retrofit2.Call

interface LorvaRioApi {

    /**
     * A GET and a POST share this path (see updatePersonalDetails), so the HTTP method alone
     * separates reading from updating.
     */
    @GET("openapi/v1.1/customer/details/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun getPersonalDetails(): Call<GetPersonalDetailsResponse>

    /**
     * Sends no parameters of its own, so the request is fixed by the path and by whatever the HTTP
     * client adds.
     */
    @GET("openapi/v1.1/customer/secretquestions/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun getSecretQuestions(): Call<SecretQuestionsResponse>

    @DELETE("openapi/v1.1/smartcard/autoload/{SmartcardId}")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun deleteElmeLin(
            @Path("SmartcardId") cardId: String?
    ): Call<Void>

    /**
     * The amount is an Int, so it is always sent: 2500 becomes ?amt=2500. The card number fills
     * the path segment.
     */
    @GET("openapi/v1.1/bpoint/paymentauthtoken/{SmartcardId}")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun getPaymentAuthToken(
        @Path("SmartcardId") lorvaRioNumber: String?,
        @Query("amt") amountInCents: Int
    ): Call<PaymentTokenResponse>

    @POST("openapi/v1.1/bpoint/dvpaymentaccount/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun addPaymentAccount(
        @Body request: PaymentAccountTokenRequest?
    ): Call<Void>


    @GET("openapi/v1.1/customer/paymentaccount/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun getPaymentAccount(
    ): Call<PaymentAccountResponse>

    @GET("openapi/v1.1/customer/smartcards/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun getOpalCards(): Call<LorvaRioListResponse>

    /**
     * fcc is a nullable Int. When it is null, Retrofit drops the query entirely, so the URL
     * carries no fcc parameter rather than fcc=null.
     */
    @GET("openapi/v1.1/entitlement/issuers/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun getEntitlementIssuers(@Query("fcc") fcc: Int?): Call<EntitlementIssuerListResponse>

    /**
     * Returns Call<Void>, like addPaymentAccount, so a 2xx status is the only success signal.
     */
    @POST("openapi/v1.1/bpoint/paymenttransaction/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun createPaymentTransaction(
        @Body request: PaymentTransactionRequest?
    ): Call<Void>

    /**
     * Unlike deleteElmeLin, this call takes no path parameter and returns a typed response, so any
     * card identifier travels in the body.
     */
    @POST("openapi/v1.1/smartcard/hotlist/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun blockCard(
        @Body request: CardBlockingRequest?
    ): Call<LorvaRioBlockingResponse>

    /**
     * This is one of two POSTs under forgottenpassword/, the other being checkSecretQuestion.
     * Nothing in this interface enforces an order between them.
     */
    @POST("openapi/v1.1/customer/forgottenpassword/newpassword/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun setForgottenPassword(
        @Body request: ForgotPasswordNewPasswordRequest?
    ): Call<ForgotPasswordNewPasswordResponse>

    /**
     * No body is read back, so only the status code reports whether registration succeeded.
     */
    @POST("openapi/v1.1/smartcard/register/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun registerLorvaRio(
        @Body request: AddLorvaRioRequest?
    ): Call<Void>

    /**
     * Returns its own typed response, separate from the one setForgottenPassword yields.
     */
    @POST("openapi/v1.1/customer/forgottenpassword/secretquestion/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun checkSecretQuestion(
        @Body request: ForgotPasswordSecretQuestionRequest?
    ): Call<ForgotPasswordSecretQuestionResponse>

    /**
     * Takes no path parameter, so any card identifiers for the transfer travel inside the request
     * body.
     */
    @POST("openapi/v1.1/smartcard/balancetransfer/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun transferBalance(
        @Body request: BalanceTransferRequest?
    ): Call<BalanceTransferResponse>

    /**
     * Paging is by record offset and count: start=40 with nr=20 sends ?start=40&nr=20. The Int
     * values are always present, while from, to and sort are each dropped when null.
     */
    @GET("openapi/v1.1/smartcard/activity/{SmartcardId}")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun getTransactionHistory(
        @Path("SmartcardId") cardId: String?,
        @Query("start") startingRecordNumber: Int,
        @Query("nr") numberOfRecords: Int,
        @Query("from") startDate: String?,
        @Query("to") endDate: String?,
        @Query("sort") sortOrder: String?
    ): Call<OpalTransactionHistoryResponse>


    @GET("openapi/v1.1/bpoint/dvauthtoken/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun getDataVaultToken(): Call<DataVaultTokenResponse>

    /**
     * The password data goes in the POST body, never in the URL, so it stays out of the path and
     * query string.
     */
    @POST("openapi/v1.1/customer/password/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun changePassword(
        @Body request: ChangePasswordRequest?
    ): Call<ChangePasswordResponse>

    /**
     * The same topup path serves this POST and the card-keyed GET in getTopUpAmounts. This POST
     * adds no segment after topup/.
     */
    @POST("openapi/v1.1/smartcard/topup/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun topUpCard(
        @Body request: TopUpRequest?
    ): Call<OpalTopUpSuccessResponse>

    /**
     * Uses the same path as getPersonalDetails; only the POST method makes this an update.
     */
    @POST("openapi/v1.1/customer/details/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun updatePersonalDetails(
        @Body request: PersonalDetailsUpdateRequest?
    ): Call<UpdatePersonalDetailsResponse>

    /**
     * The body is the only input; no path or query values are added.
     */
    @POST("openapi/v1.1/customer/new/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun registerCustomer(
        @Body request: RegisterUserRequest?
    ): Call<RegisterResponse>

    /**
     * The serial number is path-encoded, so a null argument fails before sending.
     */
    @GET("openapi/v1.1/smartcard/topup/{SmartcardId}")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun getTopUpAmounts(
        @Path("SmartcardId") cardSerialNumber: String?
    ): Call<OpalTopUpAmountsResponse>

    /**
     * The counterpart of deleteElmeLin. It returns Void, so success is judged by status code
     * alone.
     */
    @POST("openapi/v1.1/smartcard/autoload/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun enableElmeLin(@Body request: EnableElmeLinRequest?): Call<Void>

    /**
     * Because the id is path-encoded, characters such as / are escaped to %2F instead of adding
     * extra path segments.
     */
    @GET("openapi/v1.1/smartcard/details/{SmartcardId}")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun getCardDetails(
        @Path("SmartcardId") cardSerialNumber: String?
    ): Call<LorvaRioDetailResponse>

    /**
     * Both request and response are typed models, so details of the outcome come from the response
     * body and not only from the status code.
     */
    @POST("openapi/v1.1/customer/sendforgottenusername/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun sendForgottenUsername(
        @Body request: SendForgottenUsernameRequest?
    ): Call<SendForgottenUsernameResponse>

    @POST("openapi/v1.1/smartcard/select/{SmartcardId}")
    fun selectCard(@Path("SmartcardId") cardId: String?): Call<Void>

    /**
     * Activation returns a typed response, unlike the Void result of registerLorvaRio.
     */
    @POST("openapi/v1.1/smartcard/activate/")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun activateCard(
        @Body request: CardActivationRequest?
    ): Call<LorvaRioActivationResponse>
}
