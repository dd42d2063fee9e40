/*
 * Backs the sign-in, registration, profile and forgotten-credential screens with blocking calls to
 * the account and smartcard clients, and turns HTTP and I/O failures into the app's exception
 * types through ErrorMapper. Sign-in state lives in the shared preferences. isSignedIn reads the
 * stored access token and card serial number. A BehaviorSubject, seeded from that check at
 * construction, is pushed true by updatePassword and false by signOut, so getAuthFlow subscribers
 * see changes. The forgotten-password steps run in order: resetPassword stores a client
 * credentials token, createForgotPasswordDetails returns the reset token and question code, and
 * removeAuthListener submits the answer and new password.
 */
package au.com.calvelix.travel.application.data.managers

import retrofit2.HttpException
import android.os.Handler
import android.os.Looper
import androidx.annotation.WorkerThread
import au.com.calvelix.travel.application.data.api.reponses.ForgotPasswordSecretQuestionResponse
import au.com.calvelix.travel.application.data.api.reponses.SendForgottenUsernameResponse
import au.com.calvelix.travel.application.data.api.requests.ForgotPasswordNewPasswordRequest
import au.com.calvelix.travel.application.data.api.requests.ForgotPasswordSecretQuestionRequest
import au.com.calvelix.travel.application.data.api.requests.PersonalDetailsUpdateRequest
import au.com.calvelix.travel.application.data.api.requests.RegisterUserRequest
import au.com.calvelix.travel.application.data.api.requests.SendForgottenUsernameRequest
import au.com.calvelix.travel.application.domain.models.ForgotPasswordDetails
import au.com.calvelix.travel.application.domain.models.StringPair
import app.mapping.ErrorMapper
import app.error.AccountNotFoundException
import app.error.AppException
import app.error.BusinessErrorException
import app.error.ClientErrorException
import app.error.CredentialMismatchException
import app.error.DataAccessDeniedException
import app.error.PrivateDataException
import app.error.RestrictedAccessException
import app.error.RestrictedDataException
import app.error.RetryException
import app.error.SyncException
import app.registration.PersonalDetails
import app.registration.RegistrationDetailsInput as RegistrationDetails
import lists.SavedUsernames
import app.opal.api.EtsAuthService
import app.opal.api.LorvaRioRepository as OpalApiClient
import account.store.AppPreferences
import repositories.AuthRepositoryContract
import app.format.CryptoUtil
import java.io.IOException
import javax.inject.Inject

/**
 * Every network method calls Retrofit's execute(), which blocks, so calls must come from a
 * background thread.
 */
@WorkerThread
class AuthRepository @Inject constructor(
    @JvmField val preferences: AppPreferences,
    private val oAuthService: EtsAuthService,
    private val apiService: OpalApiClient,
    private val smartcardService: OpalApiClient,
    private val hasher: CryptoUtil
) : AuthRepositoryContract {
    /**
     * Seeded once from the preferences when the repository is built; later changes to the stored
     * tokens reach subscribers only through the onNext calls in updatePassword and signOut, and
     * BehaviorSubject replays the latest value to each new subscriber.
     */
    private val loggedInSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(isSignedIn())
    override fun getUserProfile() = try {
        apiService.getUserProfile()
    } catch (exception: DataAccessDeniedException) {
        // The replacement depends on the sign-in state at the moment of failure; see
        // createAccessDeniedError.
        throw createAccessDeniedError()
    }

    override fun updatePersonalDetails(customerDetails: PersonalDetails) {
        try {
            // The inner block maps HTTP and I/O failures, and the outer block then catches a
            // DataAccessDeniedException produced by that mapping and swaps it for the sign-in
            // dependent error.
            try {
                val response = apiService.api.updatePersonalDetails(
                    PersonalDetailsUpdateRequest(
                        customerDetails
                    )
                ).execute()
                if (!response.isSuccessful) {
                    throw ErrorMapper.mapError(HttpException(response))
                }
            } catch (e: IOException) {
                throw ErrorMapper.mapError(e)
            }
        } catch (exception: DataAccessDeniedException) {
            throw createAccessDeniedError()
        }
    }

    override fun createForgotPasswordDetails(username: String?, smartcardId: String, smartcardSc: String?): ForgotPasswordDetails {
        val body: ForgotPasswordSecretQuestionResponse
        try {
            val request = ForgotPasswordSecretQuestionRequest()
            request.username = username
            // toLong throws NumberFormatException for a non-numeric smartcardId before any request
            // is sent.
            request.smartcardId = smartcardId.toLong()
            request.smartcardSc = smartcardSc
            val response = smartcardService.api.checkSecretQuestion(request).execute()
            if (!response.isSuccessful) {
                // Failures are sorted in stages, and only a BusinessErrorException with a message
                // is examined past the mapper. For example, 404 gives ClientErrorException, a
                // mapped business error reading "Input validation failed" gives
                // CredentialMismatchException, and an unlisted message is rethrown unchanged.
                val code = response.code()
                // Client errors other than 425 are not mapped any further
                if (code >= 400 && code < 500 && code != 425) {
                    throw ClientErrorException()
                }
                val error = ErrorMapper.mapError(HttpException(response))
                if (error !is BusinessErrorException || error.message == null) {
                    throw error
                }
                when (error.message) {
                    "Unable to authenticate smartcard", "Input validation failed", "Unauthorised operation" -> throw CredentialMismatchException()
                }
                throw error
            }
            // A successful response without a body fails this cast rather than producing empty
            // details.
            body = response.body() as ForgotPasswordSecretQuestionResponse
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
        // Only the token and question code are filled in here; the answer, password and username
        // read later by removeAuthListener are left for the caller to set.
        val details = ForgotPasswordDetails()
        details.token = body.forgottenPasswordToken
        details.secretQuestionCode = body.secretQuestionCode
        return details
    }

    /**
     * The secret questions as (code, description). Signed out, the forgotten password's question
     * is looked up with the same (client credentials) token as the steps before it.
     */
    fun getSecretQuestions(): List<StringPair> {
        try {
            val response = smartcardService.api.getSecretQuestions().execute()
            val body = response.body()
            // A successful response with a null body is treated as a failure and mapped like an
            // HTTP error.
            if (!response.isSuccessful || body == null) {
                throw ErrorMapper.mapError(HttpException(response))
            }
            return body.questions.map { StringPair(it.code, it.description) }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    override fun getSavedUsernames() = SavedUsernames.items

    /**
     * Signed in means an access token is stored and no card serial number is stored, so holding
     * anonymous card tokens alone counts as signed out; clearing the serial number in
     * clearAnonymousCardTokens can flip this to true when an access token is present.
     */
    override fun isSignedIn() = preferences.sharedPreferences.getString("KEY_ACCESS_TOKEN", null) != null && preferences.getAuthCardSerialNumber() == null

    /**
     * Returns the SHA-1 hex hash of the username stored at sign-in, not a server token, and null
     * once signOut has cleared it.
     */
    override fun getSessionToken(): String? = preferences.sharedPreferences.getString("KEY_USERNAME_HASH", null)

    /** True until a card scan result has been shown once on this device. */
    fun isFirstScan(): Boolean {
        val first = preferences.sharedPreferences.getBoolean("KEY_FIRST_SCAN", true)
        // The flag is cleared on the first read, so only the first call on a device returns true;
        // apply writes the change asynchronously.
        if (first) preferences.sharedPreferences.edit().putBoolean("KEY_FIRST_SCAN", false).apply()
        return first
    }

    override fun getAuthFlow() = loggedInSubject

    override fun createRegistration(customerDetails: RegistrationDetails?): Boolean {
        try {
            // customerDetails!! throws before any request is made when the details are null.
            val response = apiService.api.registerCustomer(
                RegisterUserRequest(
                    customerDetails!!
                )
            ).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw ErrorMapper.mapError(HttpException(response))
            }
            // The server's result flag is returned as is; only transport or HTTP failures throw.
            return body.result
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    override fun sendForgottenUsername(smartcardId: String, smartcardSc: String?): SendForgottenUsernameResponse? {
        try {
            val response = smartcardService.api.sendForgottenUsername(
                SendForgottenUsernameRequest(
                    smartcardId.toLong(), smartcardSc
                )
            ).execute()
            if (!response.isSuccessful) {
                // Same sorting as createForgotPasswordDetails, with one more case: a business
                // error reading "Notification is turned off" becomes a SyncException.
                val code = response.code()
                // Client errors other than 425 are not mapped any further
                if (code >= 400 && code < 500 && code != 425) {
                    throw ClientErrorException()
                }
                val businessErrorException = ErrorMapper.mapError(HttpException(response))
                if (businessErrorException !is BusinessErrorException || businessErrorException.message == null) {
                    throw businessErrorException
                }
                when (businessErrorException.message) {
                    "Notification is turned off" -> throw SyncException(55, "Notification disabled")
                    "Unable to authenticate smartcard", "Input validation failed", "Unauthorised operation" -> throw CredentialMismatchException()
                    else -> throw businessErrorException
                }
            }
            // May be null when the server sends no body.
            return response.body()
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    override fun removeAuthListener(forgotPasswordDetails: ForgotPasswordDetails) {
        try {
            val api = smartcardService.api
            // Sends the reset token from createForgotPasswordDetails together with the chosen
            // question code, answer, new password and username; any non-success response is mapped
            // and thrown.
            val request = ForgotPasswordNewPasswordRequest()
            request.forgottenPasswordToken = forgotPasswordDetails.token
            request.newPassword = forgotPasswordDetails.password
            request.secretAnswer = forgotPasswordDetails.secretAnswer
            request.secretQuestionCode = forgotPasswordDetails.secretQuestionCode
            request.username = forgotPasswordDetails.username
            val response = api.setForgottenPassword(request).execute()
            if (!response.isSuccessful) {
                throw ErrorMapper.mapError(HttpException(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    override fun updatePassword(username: String, password: String) {
        try {
            // Authenticates first, then stores the access and refresh tokens and a SHA-1 hex hash
            // of the username; if authenticate throws, nothing is stored and no signal is sent.
            preferences.apply {
                oAuthService.authenticate(
                    username,
                    password
                ).also {
                    setAuthToken(it.accessToken)
                    setRefreshToken(it.refreshToken)
                    setString(
                        "KEY_USERNAME_HASH", CryptoUtil.sha1Hex(
                            username
                        )
                    )
                }
                // KeystoreSaveTask is queued on the main thread, so this method returns before it
                // has run.
                Handler(Looper.getMainLooper()).post(KeystoreSaveTask(this@AuthRepository, username, password))
                // Signalled only after the tokens are stored, so subscribers that check isSignedIn
                // see the new tokens.
                loggedInSubject.onNext(true)
                // The client is reset and its card and account caches are emptied, so no data
                // cached in an earlier session is served.
                apiService.reset()
                apiService.cardCache.invalidateAll()
                apiService.accountCache.invalidateAll()
            }
        } catch (exception: DataAccessDeniedException) {
            // Only access-denied failures are replaced; any other exception from authenticate
            // propagates as thrown.
            throw AccountNotFoundException()
        }
    }

    override fun resetPassword() {
        try {
            oAuthService.getClientCredentials().also {
                // Stored under its own key, leaving the user's access token untouched, so
                // isSignedIn does not change.
                preferences.setString("KEY_CLIENT_CREDENTIALS_TOKEN", it.accessToken)
            }
        } catch (exception: DataAccessDeniedException) {
            throw AccountNotFoundException()
        }
    }

    override fun changePassword(existingPassword: String, newPassword: String) {
        try {
            apiService.changePassword(existingPassword, newPassword)
        } catch (exception: DataAccessDeniedException) {
            // An invalid_grant denial becomes a RetryException; every other denial becomes the
            // sign-in dependent error.
            if (exception.message != null && exception.message == "invalid_grant") {
                throw RetryException(11, "Incorrect existing username provided")
            }
            throw createAccessDeniedError()
        }
    }

    /**
     * Clears the card access token, refresh token and serial number, then returns the exception
     * instead of throwing it, so callers must throw the result themselves.
     */
    fun clearAnonymousCardTokens(): PrivateDataException = preferences.run {
        setString("KEY_AUTH_CARD_ACCESS_TOKEN", null)
        setString("KEY_AUTH_CARD_REFRESH_TOKEN", null)
        setString("KEY_AUTH_CARD_SERIAL_NUMBER", null)
    }.let {
        PrivateDataException("Access to the requested anonymous card was denied")
    }

    /**
     * Example: with an access token stored and no card serial number the result is
     * RestrictedDataException; with a card serial number stored it is RestrictedAccessException.
     */
    fun createAccessDeniedError(): DataAccessDeniedException = if (isSignedIn())
        RestrictedDataException("Access to the requested account was denied") else
        RestrictedAccessException("Access to the requested card was denied")

    override fun signOut() {
        // Subscribers are told first, before any stored value is cleared.
        loggedInSubject.onNext(false)
        // Read before the stored tokens are cleared so it can still be revoked at the end.
        val refreshToken = preferences.sharedPreferences.getString("KEY_REFRESH_TOKEN", null)
        // Removes the access and refresh tokens, the username hash and the four keystore values;
        // the client credentials token and the anonymous card entries are left in place.
        preferences.apply {
            setAuthToken(null)
            setRefreshToken(null)
            setString("KEY_USERNAME_HASH", null)
            setString("KEY_KEYSTORE_PASSWORD_ENCRYPTED", null)
            setString("KEY_KEYSTORE_USERNAME_ENCRYPTED", null)
            setString("KEY_KEYSTORE_PASSWORD_INITIALISATION_VECTOR", null)
            setString("KEY_KEYSTORE_USERNAME_INITIALISATION_VECTOR", null)
        }
        apiService.cardCache.invalidateAll()
        apiService.accountCache.invalidateAll()
        // Revocation is attempted last, so the local sign-out is already complete when the server
        // call fails.
        try {
            oAuthService.revokeToken(refreshToken)
        } catch (_: AppException) {
            // Failing to revoke the refresh token is ignored
        }
    }
}
