/*
 * Obtains, refreshes and revokes OAuth 2 tokens. Four form-encoded POSTs target the same token
 * path and differ only in the credential fields they add, with grant type and scope passed by the
 * caller instead of being fixed here. Revocation is a DELETE that takes the token and its type
 * hint as query parameters, plus an Authorization header supplied on each call.
 */
package api

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

import au.com.calvelix.travel.application.data.api.reponses.EtsAuthResponse
import au.com.calvelix.travel.application.data.api.reponses.EtsAuthRevokeTokenResponse

import retrofit2.Call

interface OAuthTokenApi {

    @FormUrlEncoded
    @Headers("content-type: application/x-www-form-urlencoded", "User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    @POST("openapi/auth/oauth/v2/token")
    fun requestClientToken(
        @Field("client_id") clientID: String?,
        @Field("client_secret") clientSecret: String?,
        @Field("grant_type") grantType: String?,
        @Field("scope") scope: String?
    ): Call<EtsAuthResponse>


    /**
     * The refresh token is sent with the client credentials in a single form body, so the caller
     * must supply all three.
     */
    @FormUrlEncoded
    @Headers("content-type: application/x-www-form-urlencoded", "User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    @POST("openapi/auth/oauth/v2/token")
    fun refreshToken(
        @Field("refresh_token") refreshToken: String?,
        @Field("client_id") clientID: String?,
        @Field("client_secret") clientSecret: String?,
        @Field("grant_type") grantType: String?,
        @Field("scope") scope: String?
    ): Call<EtsAuthResponse>

    /**
     * Username and password go as form fields in the request body, not in the URL.
     */
    @FormUrlEncoded
    @Headers("content-type: application/x-www-form-urlencoded", "User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    @POST("openapi/auth/oauth/v2/token")
    fun requestPasswordToken(
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("client_id") clientID: String?,
        @Field("client_secret") clientSecret: String?,
        @Field("grant_type") grantType: String?,
        @Field("scope") scope: String?
    ): Call<EtsAuthResponse>

    @DELETE("openapi/auth/oauth/v2/token/revoke")
    @Headers("User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    fun revokeToken(
        @Header("Authorization") authHeader: String?,
        @Query("token_type_hint") tokenType: String?,
        @Query("token") token: String?,
    ): Call<EtsAuthRevokeTokenResponse>

    /**
     * The smartcardId and smartcardSc fields take the place that username and password hold in
     * requestPasswordToken.
     */
    @FormUrlEncoded
    @Headers("content-type: application/x-www-form-urlencoded", "User-Agent: Opal Travel - Android: 10.1.0 (10018097)")
    @POST("openapi/auth/oauth/v2/token")
    fun requestSmartCardToken(
        @Field("smartcardId") smartCardId: String?,
        @Field("smartcardSc") smartCardSc: String?,
        @Field("client_id") clientID: String?,
        @Field("client_secret") clientSecret: String?,
        @Field("grant_type") grantType: String?,
        @Field("scope") scope: String?
    ): Call<EtsAuthResponse>
}
