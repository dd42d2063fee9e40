package app.opal.api

import androidx.annotation.WorkerThread
import api.OAuthTokenApi
import app.api.BaseUrlOverride
import app.contracts.ExceptionLogger
import app.di7.AppConfig
import app.error.AppException
import app.error.DataAccessDeniedException
import app.error.UnexpectedErrorException
import app.mapping.ErrorMapper
import retrofit2.converter.gson.GsonConverterFactory
import app.security.SslContextFactory
import app.security.TrustManagerProvider
import au.com.calvelix.travel.application.data.api.reponses.EtsAuthResponse
import au.com.calvelix.travel.application.domain.models.FlowName
import com.google.gson.Gson
import okhttp3.Credentials
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * OAuth token client of the card account service: client-credentials, password, smartcard and
 * refresh-token grants, and revocation. Calls block, so keep them off the main thread.
 *
 * A token request the server rejects (400 or 401, e.g. an "invalid_grant" error) throws
 * [DataAccessDeniedException] carrying the OAuth error code; any other failure goes through
 * [ErrorMapper.mapError].
 */
@WorkerThread
class EtsAuthService(
    private val appConfig: AppConfig,
    private val sslContextFactory: SslContextFactory,
    private val trustManagerProvider: TrustManagerProvider,
    private val exceptionLogger: ExceptionLogger
) {

    /**
     * Built on first use; the base URL is read from remote config only then.
     */
    private val api: OAuthTokenApi by lazy {
        val baseUrl = BaseUrlOverride.apply(appConfig.remoteConfig.getString("Cubic URL", "https://cards-api.example/"))
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
        // The client certificate only matters on TLS connections.
        if (baseUrl.startsWith("https:", ignoreCase = true)) {
            builder.sslSocketFactory(sslContextFactory.createSslContext().socketFactory, trustManagerProvider.getTrustManager())
        }
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(OAuthTokenApi::class.java)
    }

    /** Requests an app token with the client credentials grant. */
    @Throws(AppException::class)
    fun getClientCredentials(): EtsAuthResponse = execute(
        api.requestClientToken(appConfig.getClientId(), appConfig.getClientSecret(), GRANT_CLIENT_CREDENTIALS, null)
    )

    /** Exchanges a refresh token for a new access and refresh token. */
    @Throws(AppException::class)
    fun refreshToken(refreshToken: String?): EtsAuthResponse = execute(
        api.refreshToken(refreshToken, appConfig.getClientId(), appConfig.getClientSecret(), GRANT_REFRESH_TOKEN, null)
    )

    /** Signs a user in with the password grant. */
    @Throws(AppException::class)
    fun authenticate(username: String?, password: String?): EtsAuthResponse = execute(
        api.requestPasswordToken(username, password, appConfig.getClientId(), appConfig.getClientSecret(), GRANT_PASSWORD, null)
    )

    /** Same as [authenticate]. */
    @Throws(AppException::class)
    fun login(username: String?, password: String?): EtsAuthResponse = authenticate(username, password)

    /** Same as [authenticate]. */
    @Throws(AppException::class)
    fun signIn(username: String?, password: String?): EtsAuthResponse = authenticate(username, password)

    /**
     * Signs in with a card serial number and its security code, which take the place of the
     * username and password of the password grant.
     */
    @Throws(AppException::class)
    fun loginWithCard(serialNumber: CharSequence?, cardPin: CharSequence?): EtsAuthResponse = execute(
        api.requestSmartCardToken(
            serialNumber?.toString(),
            cardPin?.toString(),
            appConfig.getClientId(),
            appConfig.getClientSecret(),
            GRANT_PASSWORD,
            null
        )
    )

    /**
     * Revokes a refresh token. A null token sends nothing.
     */
    @Throws(AppException::class)
    fun revokeToken(refreshToken: String?) {
        if (refreshToken == null) return
        val call = api.revokeToken(
            Credentials.basic(appConfig.getClientId(), appConfig.getClientSecret()),
            GRANT_REFRESH_TOKEN,
            refreshToken
        )
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                throw ErrorMapper.mapError(HttpException(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    private fun execute(call: Call<EtsAuthResponse>): EtsAuthResponse {
        val response = try {
            call.execute()
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e).also { exceptionLogger.logException(it, FlowName.AUTH) }
        }
        if (!response.isSuccessful) {
            val error = HttpException(response)
            when (response.code()) {
                // Rejected credentials or tokens.
                400, 401 -> throw DataAccessDeniedException(ErrorMapper.parseErrorMessage(error))
                else -> throw ErrorMapper.mapError(error).also { exceptionLogger.logException(it, FlowName.AUTH) }
            }
        }
        return response.body() ?: throw UnexpectedErrorException("Empty token response")
    }

    companion object {
        const val GRANT_CLIENT_CREDENTIALS = "client_credentials"
        const val GRANT_PASSWORD = "password"
        const val GRANT_REFRESH_TOKEN = "refresh_token"
    }
}
