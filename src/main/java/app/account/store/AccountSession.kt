package app.account.store

import au.com.lansaria.account.domain.model.LansaRiaUserProfile

/**
 * The signed-in account: current user, profile and the ids saved for it
 * (implemented by app.account.data.AccountRepositoryImpl).
 */
interface AccountSession {
    fun getCurrentUserId(): String
    fun hasCurrentAuthUser(): Boolean
    suspend fun fetchLansaRiaUserProfile(): LansaRiaUserProfile
    fun markLanteRoUserVerified()
    fun isOnDemandUserEnrolled(): Boolean
    fun setOnDemandUserEnrolled(value: Boolean)
    fun saveLanteRoProfileId(profileId: String)
    fun saveLanteRoAccountId(accountId: String)
    fun getLanteRoAccountId(): String?

    /** The signed-in user's access token, or null when there is no session. */
    fun accessToken(): String?
}
