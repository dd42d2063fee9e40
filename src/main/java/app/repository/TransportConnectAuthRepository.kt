package app.repository

import android.app.Activity
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.core.Amplify
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import result.Result2

/**
 * Sign-in, sign-out and session of the transport account (implemented by app.auth.AuthRepository
 * over Amplify).
 */
interface TransportConnectAuthRepository {

    /** Signs in with username and password. */
    suspend fun signIn(username: String, password: String): Result2<Unit>

    /** Signs in through the hosted web UI, shown over the activity [activityFunction] returns. */
    suspend fun signInWithSocialWebUi(activityFunction: () -> Activity): Result2<Unit>

    /** Signs out of this device. */
    suspend fun signOut(): Result2<Unit>

    /** The credentials sign-in under the name the profile use cases call. */
    suspend fun loginWithCredentials(username: String, password: String): Result2<Unit> =
        signIn(username, password)

    /** The web-UI sign-in under the name the marketing opt-in calls. */
    suspend fun signIn(activityFunction: () -> Activity): Result2<Unit> =
        signInWithSocialWebUi(activityFunction)

    /** Fetches the current auth session; refreshes its tokens when they expired. */
    suspend fun getSession(): AuthSession = suspendCoroutine { cont ->
        Amplify.Auth.fetchAuthSession({ cont.resume(it) }, { cont.resumeWithException(it) })
    }
}
