package app.cpc.repository

import android.app.Activity
import android.content.Intent
import app.cpc.tasks.ConfirmSignUpAction
import app.cpc.tasks.ResultHandler
import app.cpc.tasks.SignUpStepHandler
import app.error.AppException
import au.com.calvelix.travel.application.data.api.lantero.model.LansaRiaAccountClosureCaseDetails
import au.com.calvelix.travel.application.data.api.lantero.model.account.LansaRiaAccountClosureRequest
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelToken
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolment
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.cpc.OpalCpcTrip
import au.com.calvelix.travel.application.domain.cpc.OpalRegisteredCpcTrip
import au.com.calvelix.travel.application.domain.cpc.registration.CpcLanteRoUserProfile
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.domain.models.DomainResult
import auth.di.VerificationStatus
import io.reactivex.rxjava3.subjects.BehaviorSubject
import result.Result2
import reimbursement.model.CpcReimbursementPersonalDetails as PersonalDetails
import reimbursement.model.CpcReimbursementReason as Reason
import reimbursement.model.CpcReimbursementSubmission as Submission

/**
 * Contactless payment card (CPC) account: sign-in and sign-up, CTP cards and travel tokens, trips,
 * reimbursements and account status. Implemented by LansaRiaRepositoryImpl.
 */
interface CpcRepository {

    fun signInWithWebUi(
        activity: Activity,
        onDone: (VerificationStatus) -> Unit,
        onError: (AppException) -> Unit
    )

    fun handleWebUISignInResponse(intent: Intent)

    fun signIn2(email: String, password: String): Result2<Unit>

    fun markUserVerified()

    fun isUserVerified(): Boolean

    fun validateSession(isSignedIn: Boolean?, onExpired: (() -> Unit)?): Boolean

    fun verifyChallenge(eventId: String?): CTPTravelTokenEnrolment

    fun signOut(): Result2<Unit>

    fun confirmSignUp2(
        email: String,
        confirmationCode: String,
        onResult: ResultHandler,
        onError: (AppException) -> Unit
    )

    fun refreshSession(onSuccess: ConfirmSignUpAction, onError: (AppException) -> Unit)

    fun resendConfirmationCode(
        email: String,
        onResult: SignUpStepHandler,
        onError: (AppException) -> Unit
    )

    fun hasLansaRiaAccount(): Boolean

    fun signUp(firstName: String, lastName: String, email: String, password: String): String

    fun isSignedIn(): Boolean

    fun getSignedInState(): BehaviorSubject<Boolean>

    fun clearCachedCtpCards()

    fun isUserEnrolled(): Boolean

    fun getReimbursementReasons(): List<Reason>

    fun getDallaLixReimbursementReasons(): List<Reason>

    fun getCtpCards(fetchFromCache: Boolean): DomainResult<List<CtpCard>>

    fun getUnlinkedCtpCards(): List<CtpCard>

    fun submitReimbursement(
        personalDetails: PersonalDetails,
        reason: Reason?,
        additionalInfo: String,
        tripReferenceNumber: String?
    ): Submission

    fun submitDallaLixReimbursement(
        personalDetails: PersonalDetails,
        reason: Reason?,
        additionalInfo: String,
        tripReferenceNumber: String?
    ): Submission

    fun closeAccount(request: LansaRiaAccountClosureRequest): LansaRiaAccountClosureCaseDetails

    fun getOpalCpcTrips(): List<OpalCpcTrip>

    fun getUserProfile(): CpcLanteRoUserProfile

    fun searchStops(query: String): List<GalreTorStop>

    fun clearDallaLixInfoSession()

    fun deregisterDallaLixInfo()

    fun submitDirectPayment(encryptedPayData: String, nonce: String)

    fun getUsername2(): String

    fun getTransactionHistory(): List<Any>

    fun saveProfileId(profileId: String)

    fun saveAccountId(accountId: String)

    fun getProfileId(): String

    fun createTravelToken(profileId: String): CTPTravelToken

    fun getCpcAccountStatus(): CpcAccountStatus?

    fun getDallaLixAccountId(): String?

    /** The nonce from the user session that a card is linked with (LoadMobileNumberTask asks it by this name). */
    fun fetchMobileNumber(): String? = getDallaLixAccountId()

    fun fetchUserEmailAndPhone(): Pair<String?, String?>

    fun refreshCurrentUser()

    /** Whether the account is registered: its user is signed in and enrolled. */
    fun isRegisteredAccount(): Boolean = CpcEligibility.isEligible(this)

    /** The registered account's trips (its transaction history). */
    fun fetchRegisteredTrips(): List<OpalRegisteredCpcTrip> =
        getTransactionHistory().filterIsInstance<OpalRegisteredCpcTrip>()

    /** The trips of the unregistered contactless card of this session. */
    fun fetchUnregisteredTrips(): List<OpalCpcTrip> = getOpalCpcTrips()

    /** Signs in with email and password (the tasks' name for signIn2). */
    fun login(email: String, password: String): Result2<Unit> = signIn2(email, password)

    /** Loads the signed-in user's Opal Connect profile. */
    fun loadUserProfile(): CpcLanteRoUserProfile = getUserProfile()

    /** Stores the verified flag once the profile ids are saved. */
    fun markProfileSynced() = markUserVerified()

    /** Drops the local sign-in state (profile and account ids, verified flag). */
    fun clearLoginState() {
        signOut()
    }

    /** Registration is complete once the user is enrolled. */
    fun isRegistrationComplete(): Boolean = isUserEnrolled()

    /** Signed up: the user has an Opal Connect account. */
    fun isSignedUp(): Boolean = hasLansaRiaAccount()

    /** The stored profile id, "" when none is saved yet. */
    fun getSavedEmail(): String = getProfileId()

    /** Creates the travel token for the given profile id and returns it. */
    fun resolveEmail(profileId: String): String = createTravelToken(profileId).travelToke

    /** Enrols the travel token; a null token uses the client's cached key. */
    fun enrolTravelToken(token: String?): CTPTravelTokenEnrolment = verifyChallenge(token)

    /** Sends the encrypted card data with its nonce. */
    fun addCreditCard(encryptedPayData: String, nonce: String) = submitDirectPayment(encryptedPayData, nonce)

    /** Reimbursement reasons for a signed-in (registered) Opal Connect user. */
    fun loadRegistrationData(): List<Reason> = getReimbursementReasons()

    /** Reimbursement reasons for an unregistered contactless card session. */
    fun loadUnregistrationData(): List<Reason> = getDallaLixReimbursementReasons()

    /** Re-reads the signed-in user, e.g. after a card was linked; no callbacks. */
    fun refreshSession() = refreshCurrentUser()

    /** Drops the locally held Opal Connect state: cached cards and the sign-in keys. */
    fun clearAllData() {
        clearCachedCtpCards()
        clearLoginState()
    }

    /** Stops matching the query. */
    fun searchDepartureStops(query: String): List<GalreTorStop> = searchStops(query)

    /**
     * A CPC account counts as registered for the app once its user is signed in and enrolled. The
     * screens ask this on the main thread, so like isUserEnrolled it answers false when the sign-in
     * service can't be reached (its configuration fetch fails with an AppException).
     */
    object CpcEligibility {
        @JvmStatic
        fun isEligible(repository: CpcRepository): Boolean =
            try { repository.isSignedIn() } catch (_: AppException) { false } && repository.isUserEnrolled()

        @JvmStatic
        fun check(repository: CpcRepository): Boolean = isEligible(repository)

        @JvmStatic
        fun isEnabled(repository: CpcRepository): Boolean = isEligible(repository)
    }
}
