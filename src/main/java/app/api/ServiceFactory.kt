package app.api

import com.google.gson.Gson
import retrofit2.converter.gson.GsonConverterFactory
import app.crypto2.AesCipher
import java.net.URI
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import util.StringUtils

/**
 * Builds a typed API service over an OkHttpClient configured from the arguments below.
 */
object ServiceFactory {
    /**
     * Create a new API service with the specified parameters.
     *
     * @param baseUrl            The base url to use for the service
     * @param serviceClass       The class of the service interface to create
     * @param timeout            The timeout in seconds to use
     * @param followRedirects    Whether or not to follow HTTP redirects; left unchanged when null
     * @param configHolder       App configuration
     * @param pinCertificates    Whether to apply certificate pinning
     * @return Generated implementation of the API service
     */
    fun <T> createService(
        baseUrl: String,
        serviceClass: Class<T>,
        timeout: Int,
        timeoutLongRunningRequest: Int,
        followRedirects: Boolean? = null,
        pinCertificates: Boolean = false,
        configHolder: ConfigHolder? = null,
        interceptors: List<Interceptor> = emptyList()
    ): T {
        val builderClient = OkHttpClient.Builder()
        // Both timeout arguments are taken as whole seconds.
        builderClient.connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
        builderClient.readTimeout(timeoutLongRunningRequest.toLong(), TimeUnit.SECONDS)
        if (followRedirects != null)
            // Null leaves the builder's existing redirect setting untouched.
            builderClient.followRedirects(followRedirects)

        // Pinning applies only when a config holder is given and pinCertificates is true;
        // otherwise no pinner is set.
        if (configHolder != null && pinCertificates) {
            val builder = CertificatePinner.Builder()
            val pins = Array(1) { "" }
            val pinsOld = Array(1) { "" }
            val config = configHolder.appConfig.remoteConfig
            // A malformed configured URL makes the URI constructor throw URISyntaxException.
            val hostOld = URI(
                config.getString(
                    "BPoint URL",
                    AesCipher.decrypt("epzbsygQbjZp/xVFldf2HmPv4c0F9Yjj1lyDAFieedq3GoCjsGIz409ARCzE9I9f")
                )
            ).host
            // The pin string is this prefix followed by the pin, e.g. "sha256/" plus the encoded
            // hash.
            val algoOld = config.getString("BPoint Hash Algorithm", "sha256/")
            val pinOld = config.getString(
                "BPoint Pinned Certificate Old",
                AesCipher.decrypt("QXUpQTWasNnSpF5KAlFPYbJWglD+mFgFGa3WDFB1cbsPQ6G1M2+Ycup+PSg8n/Uu")
            )
            pinsOld[0] = StringUtils.combine(algoOld, pinOld)
            // The old and current pins attach to the same host, because both hosts come from the
            // same URL key. A certificate matching either pin is accepted, so rotation works.
            builder.add(hostOld, *pinsOld)
            val host = URI(
                config.getString(
                    "BPoint URL",
                    AesCipher.decrypt("epzbsygQbjZp/xVFldf2HmPv4c0F9Yjj1lyDAFieedq3GoCjsGIz409ARCzE9I9f")
                )
            ).host
            val algo = config.getString("BPoint Hash Algorithm", "sha256/")
            val pin = config.getString(
                "BPoint Pinned Certificate",
                AesCipher.decrypt("CDcidoDjHDYlPQoL5No7U5esWwusRdGlaN5vGsaZl7AmDXMKUioj4hgLIl6MvTVk")
            )
            // Built by plain concatenation, unlike the old pin, which goes through
            // StringUtils.combine.
            pins[0] = algo + pin
            builder.add(host, *pins)
            builderClient.certificatePinner(builder.build())
        }
        // Interceptors are added in list order.
        interceptors.forEach { builderClient.addInterceptor(it) }
        val client: OkHttpClient = builderClient.build()
        val builder: Retrofit.Builder = Retrofit.Builder()
        builder.baseUrl(BaseUrlOverride.apply(baseUrl))
        builder.client(client)
        builder.addConverterFactory(GsonConverterFactory.create(Gson()))
        // The service implementation for serviceClass uses the client built above.
        return builder.build().create(serviceClass)
    }
}
