package account.api

import Pd.n_2
import app.account.userinfo.UserInfoResponse2
import app.marketing.response.OptInMarketingResponse
import app.marketing.response.OptOutMarketingResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Each call fills the {userId} path segment from its String argument; the opt calls name that
 * argument accountId.
 */
interface AccountMarketingApi {
    @n_2("api/mobile-ota/v1/user/{userId}/marketing-opt-out")
    suspend fun optOutMarketing(@Path("userId") accountId: String): OptOutMarketingResponse

    @n_2("api/mobile-ota/v1/user/{userId}/marketing-opt-in")
    suspend fun optInMarketing(@Path("userId") accountId: String): OptInMarketingResponse

    @GET("api/mobile-ota/v1/user/{userId}")
    suspend fun getUser(@Path("userId") userId: String): UserInfoResponse2
}
