/*
 * An OkHttp interceptor that signs each request with HMAC-SHA256 and sends the result, together
 * with the application id, in an AppAuth Authorization header. The id and secret are read once
 * from remote config at construction, and the secret's UTF-8 bytes become the key. For each
 * request, a new Mac is fed the encoded path, then "?" and the encoded query if present, then the
 * raw body bytes. The Base64 of the digest becomes the signature.
 */
package app.network.interceptor

import android.util.Base64
import app.crypto2.AesCipher
import app.di7.AppConfig
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Adds HMACSHA Signature to the header
 */
class HmacSigningInterceptor(appConfig: AppConfig) : Interceptor {

    private val applicationId: String
    private val signingKey: SecretKeySpec

    init {
        with(appConfig.remoteConfig) {
            applicationId = getString(
                "NextThere App ID",
                "YOUR_APP_ID"
            )
            val clientSecret = getString(
                "NextThere App Secret",
                AesCipher.decrypt("jMm91/4i7AbglIsvlK8p/L6mtD5IilvvxRZYdFbKURdVv68C+CMRmnnudVU3yf6K")
            )
            signingKey = SecretKeySpec(
                clientSecret.toByteArray(Charsets.UTF_8),
                "HmacSHA256"
            )
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // A new Mac is built for each request, because Mac objects hold state and are not safe to
        // share across the threads OkHttp may run interceptors on.
        val mac: Mac = try {
            Mac.getInstance("HmacSHA256").also {
                it.init(signingKey)
            }
        } catch (exception: NoSuchAlgorithmException) {
            throw RuntimeException("Problems with HMAC-SHA256", exception)
        } catch (exception: InvalidKeyException) {
            throw RuntimeException("Problems with HMAC-SHA256", exception)
        }

        val original = chain.request()

        // Canonical URL
        // If URL contains query params, we need to append them to the canonical URL
        mac.update(original.url.encodedPath.toByteArray(Charsets.UTF_8))
        // For example, path /v1/x with query a=1 feeds the bytes of /v1/x and then ?a=1. The
        // signature matches only a hash over these same encoded strings in this order.
        original.url.encodedQuery?.let {
            mac.update("?$it".toByteArray(Charsets.UTF_8))
        }

        // Body Content
        original.body?.let { requestBody ->
            val body = Buffer()
            // writeTo copies the body into the buffer. A request without a body is signed over its
            // URL alone.
            try {
                requestBody.writeTo(body)
                mac.update(body.readByteArray())
            } finally {
                body.close()
            }
        }

        // NO_WRAP keeps the Base64 text on one line, so the header value contains no newline.
        val signature = Base64.encodeToString(mac.doFinal(), Base64.NO_WRAP)

        // header() replaces any Authorization header set earlier in the chain.
        val request = original.newBuilder()
            .header(
                "Authorization",
                "AppAuth method=HMAC-SHA256 applicationId=$applicationId signature=$signature"
            )
            .build()
        return chain.proceed(request)
    }
}
