/*
 * Retrofit suspend endpoints that switch a user's marketing preference on or off and fetch the
 * user record, each keyed by the id placed in the {userId} path segment.
 */
package account.api

import retrofit2.http.PATCH
import userinfo.LansaRiaUserInfoResponse as UserInfoResponse2
import app.marketing.response.OptInLansaRiaMarketingResponse as OptInMarketingResponse
import app.marketing.response.OptOutLansaRiaMarketingResponse as OptOutMarketingResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface AccountMarketingApi {
    /**
     * Opt-out and opt-in differ only in path suffix, and neither sends a request body.
     */
    @PATCH("api/mobile-ota/v1/user/{userId}/marketing-opt-out")
    suspend fun optOutMarketing(@Path("userId") accountId: String): OptOutMarketingResponse

    @PATCH("api/mobile-ota/v1/user/{userId}/marketing-opt-in")
    suspend fun optInMarketing(@Path("userId") accountId: String): OptInMarketingResponse

    @GET("api/mobile-ota/v1/user/{userId}")
    suspend fun getUser(@Path("userId") userId: String): UserInfoResponse2
}
