// Stand-in for the Amplify Kotlin facade KotlinAuthFacade (com.amplifyframework.kotlin.auth,
// core-kotlin): not served here. Turns the served Java Amplify.Auth callbacks into suspend calls.
package com.amplifyframework.kotlin.auth

import android.app.Activity
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthUser
import com.amplifyframework.auth.exceptions.SignedOutException
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.core.Amplify
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class KotlinAuthFacade {

    suspend fun signIn(username: String?, password: String?): AuthSignInResult = suspendCoroutine { continuation ->
        Amplify.Auth.signIn(
            username,
            password,
            { result: AuthSignInResult -> continuation.resume(result) },
            { error: AuthException -> continuation.resumeWithException(error) }
        )
    }

    suspend fun signInWithSocialWebUI(provider: AuthProvider, callingActivity: Activity): AuthSignInResult =
        suspendCoroutine { continuation ->
            Amplify.Auth.signInWithSocialWebUI(
                provider,
                callingActivity,
                { result: AuthSignInResult -> continuation.resume(result) },
                { error: AuthException -> continuation.resumeWithException(error) }
            )
        }

    /** The signed-in user, or null when nobody is signed in. Waits for the answer. */
    fun getCurrentUser(): AuthUser? {
        val answered = CountDownLatch(1)
        var user: AuthUser? = null
        var failure: AuthException? = null
        Amplify.Auth.getCurrentUser(
            { current: AuthUser ->
                user = current
                answered.countDown()
            },
            { error: AuthException ->
                failure = error
                answered.countDown()
            }
        )
        // Waits at most 10 seconds and then throws IllegalStateException. This time limit belongs
        // to the stub; the Amplify facade sets no such limit.
        if (!answered.await(CURRENT_USER_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            throw IllegalStateException("No answer from Amplify.Auth.getCurrentUser")
        }
        failure?.let { if (it is SignedOutException) return null else throw it }
        return user
    }

    private companion object {
        const val CURRENT_USER_TIMEOUT_SECONDS = 10L
    }
}
