/*
 * Implements CpcRepository on top of three clients: lansaRiaClient for account sign-in and sign-up
 * through its authCategory plus token-bearing REST calls through otaApi, dallaLixInfoApiClient for
 * a second API with its own access token, and publicEtsAuthClient for the direct-pay token
 * request. Callback-based auth calls are made blocking where a value must be returned, using a
 * CountDownLatch that a handler object counts down and a Ref holder it fills. REST calls go
 * through executeOrThrow or executeOrMap, each with an endpoint-specific mapper. A verified flag
 * in AppPreferences and the signInStateSubject carry the signed-in state, and clearLocalSession
 * resets both.
 */
package app.lansaria

import io.reactivex.rxjava3.subjects.BehaviorSubject

import android.app.Activity
import android.content.Intent
import android.util.Base64

import app.account.state.LoginSource
import app.bussearch.listeners.SearchBarSwitchLambda
import app.crypto2.AesCipher
import app.cpc.repository.CpcRepository
import result.Result
import result.Result2
import auth.di.SignUpFlowStep
import app.cpc.tasks.ConfirmSignUpAction
import app.cpc.tasks.ResultHandler
import app.cpc.tasks.SignUpStepHandler
import app.datetime.TimeFormatter
import app.di7.AppConfig
import app.error.AppException
import app.error.RepositoryException
import app.factory.CpcAccountStatusMapper
import app.factory.NonceExtractor
import app.factory.OpalCpcTripsMapper
import app.factory.SessionTokenCallback
import app.factory.DallaLixInfoApiClient
import app.factory.DallaLixReimbursementReasonsMapper
import app.factory.VoidToUnitMapper
import app.factory.VoidToUnitMapperAlt
import app.mapping.ErrorMapper
import app.opal.api.EtsApiProvider
import app.opal.api.NoOpVoidCallback
import app.opal.api.executeOrMap
import app.opal.api.executeOrThrow
import app.remoteconfig3.EventObserver

import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository
import au.com.calvelix.travel.application.data.api.lantero.model.ReimbursementRequest
import au.com.calvelix.travel.application.data.api.lantero.model.SignUpRequest
import au.com.calvelix.travel.application.data.api.lantero.model.SignUpResponse
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolResponse
import au.com.calvelix.travel.application.data.api.lantero.model.LansaRiaAccountClosureCaseDetails
import au.com.calvelix.travel.application.data.api.lantero.model.account.LansaRiaAccountClosureRequest
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelToken
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenCreateRequest
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolRequest
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolment
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcReimbursementErrorResponse
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.CpcReimbursementRequest
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.cpc.DirectPayRequest
import au.com.calvelix.travel.application.data.cpc.models.DirectPay
import au.com.calvelix.travel.application.data.cpc.models.DirectPayCreditCard
import au.com.calvelix.travel.application.data.cpc.models.DirectPayPayments
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.cpc.OpalCpcTrip
import au.com.calvelix.travel.application.domain.cpc.registration.CpcLanteRoUserProfile
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.domain.models.DomainResult

import account.store.AppPreferences

import auth.di.ApiErrorResultHandler
import auth.di.AttributeErrorConsumer
import auth.di.AuthErrorCallbackConsumer
import auth.di.AuthErrorConsumer
import auth.di.AuthErrorMappingConsumer
import auth.di.CloseAccountResponseMapper
import auth.di.ApiRequestLambda
import auth.di.ErrorResultSetter
import auth.di.OptInMarketingSuccessMapper
import auth.di.OptOutMarketingSuccessMapper
import auth.di.RegisteredCpcTripsMapper
import auth.di.ReimbursementMapper
import auth.di.ReimbursementReasonsMapper
import auth.di.SignInErrorUiConsumer
import auth.di.SignInStepConsumer
import auth.di.SignInUiConsumer
import auth.di.SignUpStepCallbackConsumer
import auth.di.SignUpStepConsumer
import auth.di.SignUpUsernameMapper
import auth.di.StopFinderMapper
import auth.di.SuccessResultSetter
import auth.di.TokenEnrolResponseMapper
import auth.di.UnverifiedCtpCardsMapper
import auth.di.UserAttributesConsumer
import auth.di.UserInfoMapper
import auth.di.VerificationStatus
import auth.di.VerificationStatusHandler

import com.amplifyframework.auth.AuthProvider
import com.google.gson.Gson
import com.mapbox.mapboxsdk.exceptions.ConversionException

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import reimbursement.model.CpcReimbursementPersonalDetails as PersonalDetails
import reimbursement.model.CpcReimbursementReason as Reason
import reimbursement.model.CpcReimbursementSubmission as Submission

import auth.di.ApiCallLambda
import au.com.calvelix.travel.application.data.api.lantero.getCurrentUser

/**
 * All collaborators are constructor-injected. The only in-memory state the class owns is
 * signInStateSubject; everything else it remembers lives in localProperties or in the clients'
 * caches.
 */
class LansaRiaRepositoryImpl @Inject constructor(
    private val publicEtsAuthClient: EtsApiProvider,
    private val dallaLixInfoApiClient: DallaLixInfoApiClient,
    private val lansaRiaClient: LanteRoRepository,
    private val lansaRiaSignInStatusRepository: EventObserver,
    private val appConfig: AppConfig,
    private val dateUtils: TimeFormatter,
    private val localProperties: AppPreferences,
    private val gson: Gson,
) : CpcRepository {

    /**
     * Starts at false, so a subscriber sees false until markUserVerified, a successful
     * validateSession or clearLocalSession emits. A BehaviorSubject hands its latest value to each
     * new subscriber.
     */
    private val signInStateSubject: BehaviorSubject<Boolean> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(false)

    override fun signInWithWebUi(
        activity: Activity,
        onDone: (VerificationStatus) -> Unit,
        onError: (AppException) -> Unit
    ) {
        // Non-blocking: the outcome arrives later through the step and error consumers, and both
        // are given the activity.
        try {
            lansaRiaClient.authCategory.signInWithSocialWebUI(
                AuthProvider.custom("MyRenreTo"),
                activity,
                SignInUiConsumer(activity, SignInStepConsumer(onDone)::accept),
                SignInErrorUiConsumer(activity, onError, lansaRiaClient)
            )
        } catch (e: Throwable) {
            // Only a synchronous throw while starting the flow lands here. It is reported as a
            // generic RepositoryException posted to the UI thread, so in this path onError runs on
            // the main thread.
            activity.runOnUiThread { onError(RepositoryException()) }
        }
    }

    override fun handleWebUISignInResponse(intent: Intent) {
        // Passes the redirect intent back to the auth category so the web sign-in begun by
        // signInWithWebUi can complete.
        lansaRiaClient.authCategory.handleWebUISignInResponse(intent)
    }

    /**
     * Blocks the calling thread for up to TIMEOUT_TIME_SECONDS, so it belongs on a background
     * thread.
     */
    override fun signIn2(email: String, password: String): Result2<Unit> {
        // The latch and the result holder are both handed to the success and error handlers.
        // Whatever those handlers leave in result.element is what this method returns once the
        // latch opens or the wait ends.
        val latch = CountDownLatch(1)
        val result = Ref.ObjectRef<Result<Unit>>()
        try {
            lansaRiaClient.authCategory.signIn(
                email,
                password,
                SignInStepConsumer(
                    VerificationStatusHandler(result, latch)
                ),
                AuthErrorMappingConsumer(
                    ApiErrorResultHandler(result, latch),
                    lansaRiaClient
                )
            )
            // The boolean returned by await is ignored. A timeout therefore leaves result.element
            // unset and falls through to the failure built at the end.
            latch.await(TIMEOUT_TIME_SECONDS, TimeUnit.SECONDS)
        } catch (t: Throwable) {
            // A throw from starting the sign-in or from the wait replaces any partial result with
            // a sign-in failure.
            result.element = Result.Error(
                RepositoryException("Opal Connect sign in failed")
            )
        } finally {
            // By this point the wait has ended, so this countDown only brings the count to zero
            // and wakes no one.
            latch.countDown()
        }

        // For example, if no callback fires within 30 seconds, element stays null, toResult2
        // returns null, and the caller gets Failure with the sign-in message.
        return result.element.toResult2() ?: Result2.Failure(
            RepositoryException("Opal Connect sign in failed")
        )
    }

    override fun markUserVerified() {
        // The flag is written before true is emitted. isUserVerified reads this key and
        // clearLocalSession removes it, so all three must keep using the same key string.
        localProperties.saveBoolean("KEY_IS_OPAL_CONNECT_USER_VERIFIED", true)
        signInStateSubject.onNext(true)
    }

    override fun isUserVerified(): Boolean {
        return localProperties.preferences
            .getBoolean("KEY_IS_OPAL_CONNECT_USER_VERIFIED", false)
    }

    override fun validateSession(
        isSignedIn: Boolean?,
        onExpired: (() -> Unit)?
    ): Boolean {
        return try {
            // A session is valid only if the stored verified flag is set and the auth category
            // reports a current user. Because of short-circuiting, getCurrentUser is not called
            // when the flag is false.
            val isValid = isUserVerified() &&
                    lansaRiaClient.authCategory.getCurrentUser() != null
            if (isValid) {
                signInStateSubject.onNext(true)
            } else {
                // onExpired runs before clearLocalSession, so the callback can still read the
                // stored profile and account ids.
                onExpired?.invoke()
                clearLocalSession()
            }
            isValid
        } catch (t: Throwable) {
            // If the check throws, the caller's hint is returned and nothing is emitted. For
            // example, validateSession(true, null) returns true when getCurrentUser throws, while
            // a null hint rethrows the original throwable.
            isSignedIn ?: throw t
        }
    }

    override fun verifyChallenge(eventId: String?): CTPTravelTokenEnrolment {
        // With a null eventId, the client's cachedKey is sent instead. A null mapped result from
        // executeOrMap becomes a RepositoryException.
        return executeOrMap<CTPTravelTokenEnrolment>(
            call = lansaRiaClient.otaApi
                .enrolTravelToken(
                    accessToken = lansaRiaClient.fetchSessionToken(),
                    request = CTPTravelTokenEnrolRequest(
                        eventId
                            ?: lansaRiaClient.cachedKey
                    )
                ),
            onSuccess = { TokenEnrolResponseMapper(it as CTPTravelTokenEnrolResponse?) },
            onErrorResponse = ApiRequestLambda(
                owner = lansaRiaClient
            )
        ) ?: throw RepositoryException("Verify Opal Connect challenge failed")
    }

    /**
     * Uses the same latch-and-holder pattern as signIn2, with the same 30-second limit.
     */
    override fun signOut(): Result2<Unit> {
        val latch = CountDownLatch(1)
        val result = Ref.ObjectRef<Result<Unit>>()
        try {
            lansaRiaClient.signOut(
                onSuccess = SuccessResultSetter(result, latch),
                onError = ErrorResultSetter(result, latch)
            )
            latch.await(TIMEOUT_TIME_SECONDS, TimeUnit.SECONDS)
        } catch (t: Throwable) {
            result.element = Result.Error(
                RepositoryException("Opal Connect sign out failed")
            )
        } finally {
            latch.countDown()
        }

        val signOutResult = result.element.toResult2() ?: Result2.Failure(
            RepositoryException("Opal Connect sign out failed")
        )
        // Runs whatever the remote outcome was, so local state is wiped even when sign-out failed
        // or timed out. The failure is still returned.
        clearLocalSession()
        return signOutResult
    }

    override fun confirmSignUp2(
        email: String,
        confirmationCode: String,
        onResult: ResultHandler,
        onError: (AppException) -> Unit
    ) {
        // Non-blocking; the outcome reaches the caller only through onResult or onError.
        lansaRiaClient.authCategory.confirmSignUp(
            email,
            confirmationCode,
            SignUpStepCallbackConsumer(onResult),
            AuthErrorCallbackConsumer(onError, lansaRiaClient)
        )
    }

    override fun refreshSession(
        onSuccess: ConfirmSignUpAction,
        onError: (AppException) -> Unit
    ) {
        // Starts with a sign-out. On success, RefreshSessionCallback receives this repository and
        // both callbacks; a sign-out failure goes straight to onError.
        lansaRiaClient.signOut(
            RefreshSessionCallback(this, onSuccess, onError),
            onError
        )
    }

    override fun resendConfirmationCode(
        email: String,
        onResult: SignUpStepHandler,
        onError: (AppException) -> Unit
    ) {
        lansaRiaClient.authCategory.resendSignUpCode(
            email,
            { onResult(SignUpFlowStep.CONFIRM_SIGN_UP) },
            AuthErrorConsumer(onError, lansaRiaClient)
        )
    }

    override fun hasLansaRiaAccount(): Boolean {
        return try {
            // The mapped value is cast to Boolean? and null becomes false. Any throw, including a
            // missing session token or user id, also yields false, so callers cannot tell a
            // failure from a negative answer.
            executeOrThrow(
                lansaRiaClient.otaApi
                    .optInMarketing(
                        accessToken = lansaRiaClient.fetchSessionToken(),
                        accountId = lansaRiaClient.getCurrentUserId()
                    ),
                onErrorResponse = OptInMarketingSuccessMapper
            ) as Boolean? ?: false
        } catch (_: Throwable) {
            false
        }
    }

    override fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ): String {
        // Reading the current user loads the app client id when it is not set yet
        if (lansaRiaClient.appClientId == null) {
            // Only done when appClientId is unset, so a client id that is already present costs no
            // extra user lookup.
            refreshCurrentUser()
        }
        // Returns the username produced by SignUpUsernameMapper. A null mapped result throws a
        // plain RepositoryException, while an error response is handed to ApiCallLambda.
        return executeOrMap<String?>(
            call = lansaRiaClient.otaApi
                .signUp(
                    SignUpRequest(
                        username = email,
                        password = password,
                        clientId = lansaRiaClient.appClientId.orEmpty(),
                        attributes = SignUpRequest.Attributes(
                            givenName = firstName,
                            familyName = lastName
                        )
                    )
                ),
            onSuccess = { SignUpUsernameMapper(it as SignUpResponse?) },
            onErrorResponse = ApiCallLambda(lansaRiaClient)
        ) ?: throw RepositoryException()
    }

    override fun isSignedIn(): Boolean {
        // Checks only for a current user. Unlike validateSession it ignores the stored verified
        // flag and emits nothing.
        return lansaRiaClient.authCategory.getCurrentUser() != null
    }

    /**
     * Returns the same subject instance every time, so every caller observes, and may push to, the
     * one shared stream.
     */
    override fun getSignedInState(): BehaviorSubject<Boolean> = signInStateSubject

    override fun clearCachedCtpCards() {
        // Drops the single cache entry under which getCtpCards keeps the card list.
        lansaRiaClient.ctpCardCache.invalidate("KEY_USER_CTP_CARD_LIST")
    }

    override fun isUserEnrolled(): Boolean {
        return try {
            // Same shape as hasLansaRiaAccount: a null mapped value or any throw gives false.
            executeOrThrow(
                lansaRiaClient.otaApi.optOutMarketing(
                    accessToken = lansaRiaClient.fetchSessionToken(),
                    accountId = lansaRiaClient.getCurrentUserId()
                ),
                onErrorResponse = OptOutMarketingSuccessMapper
            ) as Boolean? ?: false
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * A null mapped result becomes an empty list, while errors raised by executeOrThrow reach the
     * caller.
     */
    override fun getReimbursementReasons(): List<Reason> =
        executeOrThrow(
            lansaRiaClient.otaApi.getReimbursementReasons(
                lansaRiaClient.fetchSessionToken()
            ),
            onErrorResponse = ReimbursementReasonsMapper
        ) ?: emptyList()

    override fun getDallaLixReimbursementReasons(): List<Reason> {
        // Authenticates with the second client's token, sending an empty string when no token is
        // held.
        return executeOrThrow(
            dallaLixInfoApiClient.transportApi().getReimbursementReasons(
                dallaLixInfoApiClient.accessToken.orEmpty()
            ),
            onErrorResponse = DallaLixReimbursementReasonsMapper
        ) ?: emptyList()
    }

    /**
     * The cached list is read and evicted before the network fetch, so a successful call returns
     * only fresh data and leaves the entry empty. Only AppException is caught; any other throwable
     * propagates and the evicted list is not restored.
     */
    override fun getCtpCards(fetchFromCache: Boolean): DomainResult<List<CtpCard>> {
        var errorResponse: AppException? = null
        var cached: List<CtpCard>? = null
        try {
            // When fetchFromCache is false, nothing is read from the cache, so a later failure has
            // no fallback data.
            cached = if (fetchFromCache.not()) { null } else {
                lansaRiaClient.ctpCardCache.getIfPresent("KEY_USER_CTP_CARD_LIST")
                    .also { clearCachedCtpCards() }
            }

            return DomainResult(
                error = null,
                data = lansaRiaClient.getCtpCards()
            )
        } catch (e: AppException) {
            // The AppException is kept so it can travel inside the DomainResult instead of being
            // thrown.
            errorResponse = e
        }

        // If fetching has failed, the cached cards are put back and returned
        cached?.also { lansaRiaClient.ctpCardCache.put("KEY_USER_CTP_CARD_LIST", it) }

        // For example, with fetchFromCache true, two cached cards and a failing fetch, the result
        // carries the exception plus those two cards. With fetchFromCache false the same failure
        // carries an empty list.
        return DomainResult(
            error = errorResponse,
            data = cached ?: emptyList()
        )
    }

    override fun getUnlinkedCtpCards(): List<CtpCard> {
        // Unlike most list getters here, a null mapped result throws rather than becoming an empty
        // list.
        return executeOrThrow(
            lansaRiaClient.otaApi
                .getAccounts(
                    accessToken = lansaRiaClient.fetchSessionToken(),
                    accountId = lansaRiaClient.getCurrentUserId()
                ),
            onErrorResponse = UnverifiedCtpCardsMapper
        ) as List<CtpCard>? ?: throw RepositoryException("Get unlinked cards failed")
    }

    override fun submitReimbursement(
        personalDetails: PersonalDetails,
        reason: Reason?,
        additionalInfo: String,
        tripReferenceNumber: String?
    ): Submission {
        // Both checks throw IllegalArgumentException before any token is fetched or any request is
        // sent.
        requireNotNull(reason) { "Reimbursement reason was null" }
        requireNotNull(tripReferenceNumber) { "Trip reference number was null" }
        // Sends exactly one reimbursement per request, with channel 2 and terms acceptance always
        // set to true.
        return executeOrThrow(
            lansaRiaClient.otaApi.reimburse(
                accessToken = lansaRiaClient.fetchSessionToken(),
                accountId = lansaRiaClient.getCurrentUserId(),
                request = ReimbursementRequest(
                    firstName = personalDetails.firstName,
                    lastName = personalDetails.lastName,
                    email = personalDetails.email,
                    contact = personalDetails.mobile,
                    channel = 2,
                    reimbursements = listOf(
                        ReimbursementRequest.Reimbursement(
                            tripReferenceNumber = tripReferenceNumber,
                            reasonForReimbursement = reason.id,
                            additionalInformation = additionalInfo
                        )
                    ),
                    acceptedTermsAndConditions = true
                )
            ),
            onErrorResponse = ReimbursementMapper
        ) as Submission? ?: throw RepositoryException("Opal Connect reimbursement failed")
    }

    override fun submitDallaLixReimbursement(
        personalDetails: PersonalDetails,
        reason: Reason?,
        additionalInfo: String,
        tripReferenceNumber: String?
    ): Submission {
        // Same preconditions as submitReimbursement, but this request goes to the second API and
        // handles the HTTP response itself instead of using executeOrThrow.
        requireNotNull(reason) { "Reimbursement reason was null" }
        requireNotNull(tripReferenceNumber) { "Trip reference number was null" }
        try {
            val reimbursementRequest = CpcReimbursementRequest(
                contact = personalDetails.mobile,
                email = personalDetails.email,
                firstName = personalDetails.firstName,
                lastName = personalDetails.lastName,
                channel = 2
            )
            reimbursementRequest.addReimbursement(
                additionalInformation = additionalInfo,
                reasonForReimbursement = reason.id,
                tripReferenceNumber = tripReferenceNumber,
            )
            // A synchronous execute, so this method blocks the calling thread for the whole
            // request.
            val response = dallaLixInfoApiClient.transportApi().submitReimbursement(
                accessToken = dallaLixInfoApiClient.accessToken.orEmpty(),
                request = reimbursementRequest
            ).execute()
            if (response.isSuccessful) {
                // A successful response with no body still counts as a failure.
                return response.body()?.mapToDomain() ?: throw RepositoryException()
            }
            // Map the error body to a domain exception, falling back to the HTTP error
            val errorResponse = runCatching {
                // If parsing fails or there is no error body, runCatching yields null, and the raw
                // HttpException is mapped instead.
                dallaLixInfoApiClient.gson.fromJson(
                    response.errorBody()?.string(),
                    CpcReimbursementErrorResponse::class.java
                )
            }.getOrNull()
            throw errorResponse?.mapToException() ?: ErrorMapper.mapError(retrofit2.HttpException(response))
        } catch (e: IOException) {
            // Network failures, including a failure reading the error body, are mapped by
            // ErrorMapper. A ConversionException becomes a generic RepositoryException.
            throw ErrorMapper.mapError(e)
        } catch (e: ConversionException) {
            throw RepositoryException()
        }
    }

    override fun closeAccount(request: LansaRiaAccountClosureRequest): LansaRiaAccountClosureCaseDetails {
        // The !! operator means a null mapped response ends in a NullPointerException rather than
        // a RepositoryException.
        val caseNumber = executeOrThrow(
            lansaRiaClient.otaApi.closeAccount(
                accessToken = lansaRiaClient.fetchSessionToken(),
                request = request
            ),
            onErrorResponse = CloseAccountResponseMapper
        )!!.caseNumber
        return LansaRiaAccountClosureCaseDetails(
            caseNumber = caseNumber
        )
    }

    override fun getOpalCpcTrips(): List<OpalCpcTrip> {
        // OpalCpcTripsMapper is built with dateUtils for each call; a null mapped result becomes
        // an empty list.
        return executeOrThrow(
            dallaLixInfoApiClient.transportApi().getActivities(
                dallaLixInfoApiClient.accessToken.orEmpty()
            ),
            onErrorResponse = OpalCpcTripsMapper(dateUtils)
        ) ?: emptyList()
    }

    override fun getUserProfile(): CpcLanteRoUserProfile {
        // A null mapped profile throws a RepositoryException naming the profile lookup.
        return executeOrThrow(
            call = lansaRiaClient.otaApi.getUserInfo(
                accessToken = lansaRiaClient.fetchSessionToken(),
                userId = lansaRiaClient.getCurrentUserId()
            ),
            onErrorResponse = UserInfoMapper
        ) as CpcLanteRoUserProfile? ?: throw RepositoryException("Get user profile failed")
    }

    override fun searchStops(query: String): List<GalreTorStop> {
        // Every parameter except query is fixed, and a null mapped result becomes an empty list.
        return executeOrThrow(
            lansaRiaClient.otaApi.searchStops(
                accessToken = lansaRiaClient.fetchSessionToken(),
                outputFormat = "rapidJSON",
                isTFMacro = true,
                isStopsOnly = true,
                coordinatesOutputFormat = "EPSG:4326",
                language = "en",
                locationType = "any",
                apiVersionNumber = "10.2.2.48",
                query = query
            ),
            onErrorResponse = StopFinderMapper
        ) as List<GalreTorStop>? ?: emptyList()
    }

    override fun clearDallaLixInfoSession() {
        // Only the side effect and any thrown error matter here, because the mapped value is
        // discarded.
        executeOrThrow(
            dallaLixInfoApiClient.transportApi().revokeSession(
                dallaLixInfoApiClient.accessToken.orEmpty()
            ),
            onErrorResponse = VoidToUnitMapperAlt
        )
    }

    override fun deregisterDallaLixInfo() {
        // As with clearDallaLixInfoSession, the result is discarded and only a thrown error
        // reaches the caller.
        executeOrThrow(
            dallaLixInfoApiClient.transportApi().reactivateSession(
                dallaLixInfoApiClient.accessToken.orEmpty()
            ),
            onErrorResponse = VoidToUnitMapper
        )
    }

    /**
     * The work happens in a fixed order. First a JSON DirectPay payload is built from the nonce, a
     * key hash and version from remote config, a UTC timestamp and the card data already encrypted
     * by the caller. That payload is sent as UTF-8 Base64 to the payment service. Only after that
     * call returns does the second client request a session token with the same nonce.
     */
    override fun submitDirectPayment(encryptedPayData: String, nonce: String) {
        val content = gson.toJson(
            DirectPay(
                nonce = nonce,
                publicKeyHash = appConfig.remoteConfig.getString(
                    "Transport NSW Info CTP App Key Hash",
                    AesCipher.decrypt("Rh+K/4Mwrvfa3wwlK53ERT5UN+7JQvuXAJ2rKuj+acj/IkYcrEUipU0y6UvRByWBl1gYnEeJ8OOeKJ42h5Xc+f+oKd00LDWCKQkG0oln04c=")
                ),
                ver = appConfig.remoteConfig.getString(
                    "Transport NSW Info CTP Version",
                    "1.1"
                ),
                timestamp = TimeFormatter.isoDateFormat.let {
                    val date = Date()
                    // The time zone is set on the shared formatter itself, so the timestamp is in
                    // UTC regardless of the device zone, and the formatter keeps that zone
                    // afterwards.
                    it.timeZone = TimeFormatter.utcTimeZone
                    it.format(date)
                },
                payments = DirectPayPayments(
                    creditCard = DirectPayCreditCard(
                        jweEncryptedCardData = encryptedPayData
                    )
                )
            )
        ).toByteArray(StandardCharsets.UTF_8)
        executeOrThrow(
            publicEtsAuthClient.getService().createDirectPayToken(
                directPayRequest = DirectPayRequest(
                    appConfig.remoteConfig.getString(
                        "Transport NSW Info CTP App Key Name",
                        "DP-OTA-2019-07-26T10:00:00Z"
                    ),
                    directPayData = Base64.encodeToString(content, Base64.NO_WRAP)
                )
            ),
            onErrorResponse = NoOpVoidCallback.instance
        )
        executeOrThrow(
            call = dallaLixInfoApiClient.transportApi().getSessionToken(nonce),
            onErrorResponse = SessionTokenCallback(dallaLixInfoApiClient)
        )
    }

    override fun getUsername2(): String {
        // The !! operator throws when there is no current user, so callers must already be signed
        // in.
        return lansaRiaClient.authCategory
            .getCurrentUser()!!
            .getUsername()
    }

    override fun getTransactionHistory(): List<Any> {
        // Paged by a fixed argument of 50 with no further filters; a null mapped result becomes an
        // empty list.
        return executeOrThrow(
            lansaRiaClient.otaApi.getRegisteredCpcActivities(
                accessToken = lansaRiaClient.fetchSessionToken(),
                accountId = lansaRiaClient.getCurrentUserId(),
                50,
                null,
                null
            ),
            onErrorResponse = RegisteredCpcTripsMapper(lansaRiaClient)
        ) ?: emptyList()
    }

    override fun saveProfileId(profileId: String) {
        // Stored under the key that getProfileId reads and clearLocalSession removes.
        localProperties.saveString("KEY_OPAL_CONNECT_PROFILE_ID", profileId)
    }

    override fun saveAccountId(accountId: String) {
        // Write-only in this class; clearLocalSession removes this key.
        localProperties.saveString("KEY_OPAL_CONNECT_ACCOUNT_ID", accountId)
    }

    /**
     * A missing key yields an empty string, never null.
     */
    override fun getProfileId(): String =
        localProperties.preferences.getString(
            "KEY_OPAL_CONNECT_PROFILE_ID",
            null
        ) ?: ""

    /**
     * Reads the second API's token through lansaRiaClient rather than the injected client and
     * strips the prefix. For example, "Bearer abc" becomes " abc" after substringAfter and "abc"
     * after trim. A token without "Bearer" is kept whole, and a null token becomes empty.
     */
    override fun createTravelToken(profileId: String): CTPTravelToken =
        executeOrMap<CTPTravelToken>(
            call = lansaRiaClient.otaApi
                .createTravelToken(
                    accessToken = lansaRiaClient.fetchSessionToken(),
                    token = profileId,
                    request = CTPTravelTokenCreateRequest(
                        accessToken = lansaRiaClient.dallaLixInfoApiClient
                            .accessToken
                            ?.substringAfter("Bearer")
                            ?.trim()
                            .orEmpty()
                    )
                ),
            onSuccess = SearchBarSwitchLambda(lansaRiaClient, 1),
            onErrorResponse = ApiRequestLambda(lansaRiaClient)
        ) ?: throw RepositoryException("Register Opal Connect user failed")

    override fun getCpcAccountStatus(): CpcAccountStatus? {
        return try {
            // Only NoSuchElementException is converted to RepositoryException; every other error
            // propagates unchanged.
            executeOrThrow(
                dallaLixInfoApiClient.transportApi().getAccountStatus(
                    accessToken = dallaLixInfoApiClient.accessToken.orEmpty()
                ),
                onErrorResponse = CpcAccountStatusMapper
            )
        } catch (throwable: NoSuchElementException) {
            throw RepositoryException()
        }
    }

    override fun getDallaLixAccountId(): String? {
        // Unlike the other second-API calls, this one passes no access token, and NonceExtractor
        // produces the returned value.
        return executeOrThrow(
            dallaLixInfoApiClient.transportApi().getUserSession(),
            onErrorResponse = NonceExtractor
        )
    }

    /**
     * Same latch pattern as signIn2, but with two holders filled by the attribute consumers.
     */
    override fun fetchUserEmailAndPhone(): Pair<String?, String?> {
        val latch = CountDownLatch(1)
        val email = Ref.ObjectRef<String?>()
        val phone = Ref.ObjectRef<String?>()
        try {
            lansaRiaClient.authCategory.fetchUserAttributes(
                UserAttributesConsumer(email, phone, latch),
                AttributeErrorConsumer(email, phone, latch)
            )
            latch.await(TIMEOUT_TIME_SECONDS, TimeUnit.SECONDS)
        } catch (t: Throwable) {
            // Any throw clears both values, which leads to the exception below.
            email.element = null
            phone.element = null
        } finally {
            latch.countDown()
        }
        // It throws only when both values are missing, as after a timeout. Otherwise one half of
        // the returned pair may still be null.
        if (email.element == null && phone.element == null) {
            throw RepositoryException("AWS email and phone fetch failed")
        } else {
            return email.element to phone.element
        }
    }

    fun clearLocalSession() {
        // Each removal uses its own editor, and apply writes to disk asynchronously, while the
        // in-memory preferences change straight away.
        localProperties.preferences.edit().remove("KEY_OPAL_CONNECT_PROFILE_ID").apply()
        localProperties.preferences.edit().remove("KEY_OPAL_CONNECT_ACCOUNT_ID").apply()
        localProperties.preferences.edit().remove("KEY_IS_OPAL_CONNECT_USER_VERIFIED").apply()
        // Observers are told LOGGED_OUT before the enrolment key and token ids are reset, so they
        // may still see those two values.
        lansaRiaSignInStatusRepository.addListener(LoginSource.LOGGED_OUT)
        localProperties.preferences.edit().remove("KEY_IS_ON_DEMAND_USER_ENROLLED").apply()
        // Mapping an empty set gives an empty HashSet, so the stored token-id set is replaced with
        // an empty one rather than removed.
        localProperties.preferences.edit().putStringSet(
            "KEY_OPAL_CONNECT_ACTIVITY_TOKEN_IDS",
            emptySet<Int>().mapTo(HashSet()) { it.toString() }
        ).apply()
        // false is emitted last, after all keys are cleared.
        signInStateSubject.onNext(false)
    }

    override fun clearLoginState() = clearLocalSession()

    override fun refreshCurrentUser() {
        // The returned user is discarded; the call is made only for its effect on the client,
        // which signUp depends on.
        lansaRiaClient.authCategory.getCurrentUser()
    }

    companion object {
        /**
         * Upper bound in seconds for each blocking wait in signIn2, signOut and
         * fetchUserEmailAndPhone.
         */
        private const val TIMEOUT_TIME_SECONDS = 30L
    }
}

/** The latch result of a blocking account call as the repository's Result2; null when no callback set one. */
private fun <T> Result<T>?.toResult2(): Result2<T>? = when (this) {
    is Result.Success -> Result2.Success(data)
    is Result.Error -> Result2.Failure(exception)
    // A null receiver gives null, so each caller supplies its own failure message.
    null -> null
}
