/*
 * An OkHttp interceptor that adds an apikey Authorization header to every request. The key is read
 * once at construction from remote config, which falls back to a decrypted built-in value.
 */
package app.network.interceptor

import app.crypto2.AesCipher
import app.di7.AppConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Add Feedback API Key to Header
 */
class FeedbackApiKeyInterceptor(appConfig: AppConfig) : Interceptor {
    private val apiKey: String

    init {
        with(appConfig.remoteConfig) {
            apiKey = getString(
                "Feedback API Key",
                AesCipher.decrypt("MDVRaDHN6b2HIUqdgmkoFINkK/VKnhV4LkYwo8wVMO+UZoMVWrJu1ACr/q9fhI+9")
            )
        }
    }

   override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any existing Authorization value rather than adding a second one.
        val request = chain.request()
            .newBuilder()
            .header("Authorization", "apikey $apiKey")
            .build()
        return chain.proceed(request)
    }

}
