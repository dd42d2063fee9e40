package app.opal.api

import api.FeedbackApi
import app.contracts.UserCredentials
import app.di7.AppConfig
import app.mapping.ErrorMapper
import app.network.interceptor.FeedbackApiKeyInterceptor
import au.com.calvelix.travel.application.data.api.requests.SolroRenTaxonomyRequest
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.OkHttpClient

@Instrumented
class FeedbackClient @Inject constructor(
    private val remoteConfig: UserCredentials,
    appConfig: AppConfig) {

    private val feedbackApi: FeedbackApi

    /**
     * Built eagerly in the constructor; the base URL comes from remote config once, so later
     * changes need a new instance.
     */
    init {
        val okClient = OkHttpClient.Builder().apply {
            b(60, TimeUnit.SECONDS)
            c(30, TimeUnit.SECONDS)
            a(FeedbackApiKeyInterceptor(appConfig))
        }

        val retrofit = Nd.N_2.b_2().apply {
            val defaultBaseUrl = "https://feedback-api.example/v2/cfs/"
            b(appConfig.remoteConfig.getString("Feedback API URL", defaultBaseUrl))
            a = OkHttpClient(okClient)
            a(Od.a_2(B9.j_2()))
        }.c()

        feedbackApi = retrofit.b(FeedbackApi::class.java)
    }

    /**
     * Retrieves feedback taxonomy as JSON string.
     *
     * @return Feedback taxonomy JSON string if successful response, otherwise throws the mapped error
     */
    fun getSolroRenTaxonomy(mode: String, taxonomy: String): String {
        try {
            val request = SolroRenTaxonomyRequest(mode, taxonomy)
            val call = feedbackApi.getTaxonomy(request)
            val response = call.execute()
            // A success with an empty body is treated as an error.
            if (response.a.n() && response.b != null) {
                // Returns the body's toString() result.
                return response.b!!.toString()
            }
            throw ErrorMapper.mapError(Nd.s_2(response))
        } catch (e: IOException) {
            // Network failures go through the same ErrorMapper as error responses.
            throw ErrorMapper.mapError(e)
        }

    }
}
