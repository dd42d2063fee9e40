/*
 * Backs the account session with three sources: the Amplify auth user for identity, the account
 * service API for the remote profile, and SharedPreferences for local verified, enrolled and id
 * values. The signed-in user's id keys the profile fetch, so that fetch throws when nobody is
 * signed in. The preference writers use apply, so they return before the change reaches disk. The
 * access token is read by blocking the calling thread on a latch that is handed to both callback
 * consumers of the session fetch.
 */
package app.account.data

import android.content.SharedPreferences
import account.api.AccountMarketingApi
import app.account.store.AccountSession
import app.error.UserNotSignedInException
import au.com.lansaria.account.domain.model.LansaRiaUserProfile
import com.amplifyframework.kotlin.core.Amplify
import auth.di.AccessTokenConsumer
import auth.di.AccessTokenErrorConsumer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.internal.Ref

class AccountRepositoryImpl @Inject constructor(
    private val lansaRiaAccountServiceApi: AccountMarketingApi,
    private val sharedPreferences: SharedPreferences
) : AccountSession {

    private val amplifyAuth = Amplify.Auth

    /**
     * Throws UserNotSignedInException instead of returning null, so callers that may run signed
     * out should check hasCurrentAuthUser first.
     */
    override fun getCurrentUserId(): String = getCurrentAuthUser()?.userId
        ?: throw UserNotSignedInException("Amplify User is null")

    override fun hasCurrentAuthUser(): Boolean =
        try {
            getCurrentAuthUser() != null
        } catch (ex: Exception) {
            // An exception from the auth lookup is logged and treated as signed out rather than
            // rethrown.
            timber.log.Timber.w("Exception in amplifyAuth.getCurrentUser(): $ex")
            false
        }

    override suspend fun fetchLansaRiaUserProfile(): LansaRiaUserProfile = getCurrentUserId()
        .let { lansaRiaAccountServiceApi.getUser(it) }
        .toUserProfile()

    override fun markLanteRoUserVerified() {
        sharedPreferences.edit().putBoolean(KEY_IS_OPAL_CONNECT_USER_VERIFIED, true).apply()
    }

    /**
     * Defaults to false when the key has never been written.
     */
    override fun isOnDemandUserEnrolled(): Boolean =
        sharedPreferences.getBoolean(KEY_IS_ON_DEMAND_USER_ENROLLED, false)

    override fun setOnDemandUserEnrolled(value: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_IS_ON_DEMAND_USER_ENROLLED, value).apply()
    }

    override fun saveLanteRoProfileId(profileId: String) {
        sharedPreferences.edit().putString(KEY_OPAL_CONNECT_PROFILE_ID, profileId).apply()
    }

    override fun saveLanteRoAccountId(accountId: String) {
        sharedPreferences.edit().putString(KEY_OPAL_CONNECT_ACCOUNT_ID, accountId).apply()
    }

    override fun getLanteRoAccountId(): String? {
        return sharedPreferences.getString(KEY_OPAL_CONNECT_ACCOUNT_ID, null)
    }

    /**
     * Waits up to 30 seconds for the current auth session; null when it fails, times out or holds
     * no user pool tokens.
     */
    override fun accessToken(): String? {
        val token: Ref.ObjectRef<String?> = Ref.ObjectRef()
        val latch = CountDownLatch(1)
        com.amplifyframework.core.Amplify.Auth.fetchAuthSession(
            AccessTokenConsumer(token, latch),
            AccessTokenErrorConsumer(token, latch)
        )
        // The await result is ignored: on timeout the method still returns whatever the consumers
        // stored, which is null if nothing arrived.
        latch.await(30, TimeUnit.SECONDS)
        return token.element
    }

    private fun getCurrentAuthUser() = amplifyAuth.getCurrentUser()

    private companion object {
        const val KEY_IS_OPAL_CONNECT_USER_VERIFIED = "KEY_IS_OPAL_CONNECT_USER_VERIFIED"
        const val KEY_IS_ON_DEMAND_USER_ENROLLED = "KEY_IS_ON_DEMAND_USER_ENROLLED"
        const val KEY_OPAL_CONNECT_PROFILE_ID = "KEY_OPAL_CONNECT_PROFILE_ID"
        const val KEY_OPAL_CONNECT_ACCOUNT_ID = "KEY_OPAL_CONNECT_ACCOUNT_ID"
    }
}
