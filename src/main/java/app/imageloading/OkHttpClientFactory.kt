/*
 * Each call creates a new HTTP client with default configuration; none is reused.
 */
package app.imageloading

import okhttp3.OkHttpClient

internal object OkHttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient = OkHttpClient()
}
