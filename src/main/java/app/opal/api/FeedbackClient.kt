/*
 * Builds a Retrofit client for the feedback service once, in the constructor, and exposes one
 * blocking call that fetches a taxonomy as text. The OkHttp client adds FeedbackApiKeyInterceptor
 * to every request. getSolroRenTaxonomy runs on the calling thread and sends both unsuccessful
 * responses and IOExceptions through ErrorMapper.
 */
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
    val remoteConfig: UserCredentials,
    appConfig: AppConfig) {

    val feedbackApi: FeedbackApi

    init {
        val okClient = OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            addInterceptor(FeedbackApiKeyInterceptor(appConfig))
        }

        val retrofit = retrofit2.Retrofit.Builder().apply {
            val defaultBaseUrl = "https://feedback-api.example/v2/cfs/"
            // The base URL is read from remote config under "Feedback API URL", falling back to
            // the built-in default, and then passed through BaseUrlOverride before Retrofit sees
            // it.
            baseUrl(app.api.BaseUrlOverride.apply(appConfig.remoteConfig.getString("Feedback API URL", defaultBaseUrl)))
            client(okClient.build())
            addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(com.google.gson.Gson()))
        }.build()

        feedbackApi = retrofit.create(FeedbackApi::class.java)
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
            // A successful status with an empty body is treated like a failure and goes down the
            // HttpException path.
            if (response.isSuccessful && response.body() != null) {
                return response.body()!!.toString()
            }
            throw ErrorMapper.mapError(retrofit2.HttpException(response))
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }

    }
}
