package app.auth

import app.exception.VerificationException
import logging.AppLogger
import app.mapper.LansaRiaExceptionMapper
import app.repository.TransportConnectAuthRepository
import android.app.Activity
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.SignOutOptions
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.core.Amplify
import com.amplifyframework.kotlin.auth.KotlinAuthFacade
import com.amplifyframework.kotlin.core.Amplify as KotlinAmplify
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import result.Result2
import auth.di.VerificationStatus

/**
 * Repository implementation for authentication operations.
 *
 * This class handles all authentication-related operations including sign-in,
 * sign-out, and social web UI authentication. It uses AWS Amplify's authentication
 * plugin for the actual authentication, while providing a clean API for the
 * application to use.
 *
 * @property lansaRiaExceptionMapper Maps AWS Amplify exceptions to domain exceptions
 */
class AuthRepository @Inject constructor(
    private val lansaRiaExceptionMapper: LansaRiaExceptionMapper,
) : TransportConnectAuthRepository {

    /**
     * AWS Amplify authentication facade.
     * 
     * Lazily initialized.
     */
    private val kotlinAuthFacade: KotlinAuthFacade by lazy { KotlinAmplify.Auth }
    
    /**
     * AWS Cognito authentication plugin.
     * 
     * Lazily initialized.
     */
    private val authPlugin by lazy {
        // Resolved on first use, so Amplify must already be configured with this plugin when
        // sign-out first runs; a plugin of another type fails the cast there.
        Amplify.Auth.getPlugin("awsCognitoAuthPlugin")
    }

    /**
     * AWS Mobile Client for authentication operations.
     * 
     * This client is used for sign-out operations.
     */
    private val awsMobileClient: AWSMobileClient by lazy {
        // The escape hatch is cast unchecked; an underlying client of another type throws
        // ClassCastException on the first sign-out.
        authPlugin.escapeHatch as AWSMobileClient
    }

    /**
     * Signs out the current user.
     *
     * This method signs out the user without signing out globally
     * or invalidating tokens.
     *
     * @return [Result2.Success] with Unit on successful sign-out; on failure
     *         the exception is thrown
     */
    override suspend fun signOut(): Result2<Unit> = suspendCoroutine { cont ->
        val signOutOptions = SignOutOptions.builder()
            .signOutGlobally(false)
            .invalidateTokens(false)
            .build()
        // Signs out on this device only and leaves issued tokens valid, so other sessions are
        // unaffected.
        awsMobileClient.signOut(signOutOptions, object : Callback<Void?> {
            override fun onError(e: Exception?) {
                // Errors are thrown to the caller, not wrapped in Result2.Failure as the sign-in
                // methods do.
                cont.resumeWithException(e!!)
            }

            override fun onResult(result: Void?) {
                // suspendCoroutine allows one resume, so the client must call back exactly once.
                cont.resume(Result2.Success(Unit))
            }
        })
    }

    /**
     * Signs in a user with social web UI authentication.
     *
     * This method initiates the sign-in process with a social identity provider
     * (like RenreTo) using the web UI flow. It uses AWS Amplify's
     * signInWithSocialWebUI method to handle the authentication flow.
     *
     * @param activityFunction Function that provides an [Activity] for the web UI flow
     * @return [Result2.Success] with Unit on successful sign-in, or
     *         [Result2.Failure] with an exception on failure
     */
    override suspend fun signInWithSocialWebUi(activityFunction: () -> Activity): Result2<Unit> {
        try {
            // The supplier runs here, once per sign-in attempt, not when the repository is built.
            val authReceipt = kotlinAuthFacade.signInWithSocialWebUI(
                provider = AuthProvider.custom("MyRenreTo"),
                callingActivity = activityFunction()
            )

            // Both checks are required: a receipt marked complete whose next step is anything but
            // DONE still counts as not verified.
            val verificationStatus = if (authReceipt.isSignInComplete && authReceipt.nextStep.signInStep == AuthSignInStep.DONE) {
                VerificationStatus.DONE
            } else {
                VerificationStatus.NOT_VERIFIED
            }

            return when (verificationStatus) {
                VerificationStatus.NOT_VERIFIED -> Result2.Failure(VerificationException("Service NSW  has not been verified"))
                VerificationStatus.DONE -> Result2.Success(Unit)
            }
        } catch (authException: AmplifyException) {
            // Only AmplifyException is caught and mapped; other exceptions, including coroutine
            // cancellation, propagate to the caller.
            AppLogger.log(authException)
            return Result2.Failure(lansaRiaExceptionMapper.map(authException))
        }
    }

    /**
     * Signs in a user with username and password.
     *
     * This method authenticates the user with the provided credentials using
     * AWS Amplify's signIn method. It checks if the sign-in is complete and
     * if the next step is done to determine the verification status.
     *
     * @param username The username to sign in with
     * @param password The password to sign in with
     * @return [Result2.Success] with Unit on successful sign-in, or
     *         [Result2.Failure] with an exception on failure
     */
    override suspend fun signIn(username: String, password: String): Result2<Unit> {
        try {
            val authReceipt = kotlinAuthFacade.signIn(username, password)

            // Same rule as social sign-in: success needs a completed receipt and a DONE next step;
            // any pending step becomes a VerificationException failure.
            val verificationStatus = if (authReceipt.isSignInComplete && authReceipt.nextStep.signInStep == AuthSignInStep.DONE) {
                VerificationStatus.DONE
            } else {
                VerificationStatus.NOT_VERIFIED
            }

            return when (verificationStatus) {
                VerificationStatus.NOT_VERIFIED -> Result2.Failure(VerificationException("Transport Connect account has not been verified"))
                VerificationStatus.DONE -> Result2.Success(Unit)
            }
        } catch (authException: AmplifyException) {
            AppLogger.log(authException)
            return Result2.Failure(lansaRiaExceptionMapper.map(authException))
        }
    }
}
