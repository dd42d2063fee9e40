/*
 * Builds a Retrofit TripApi service from the OkHttpClient and Gson that its two providers supply.
 * Each get() builds a new Retrofit instance and service. Nothing is cached in this class, so
 * callers receive a separate service on every call.
 */
package app.inject.lanveno

import app.api.trip.TripApi
import com.google.gson.Gson
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import dagger.internal.Factory
import dagger.internal.Preconditions

class NetworkServiceProvider(
    private val module: ApplicationModule,
    okHttpClientProvider: Factory<*>,
    gsonProvider: Factory<*>,
) : Factory<Any> {
    private val okHttpClientProvider: Provider<OkHttpClient> =
        okHttpClientProvider as Provider<OkHttpClient>
    private val gsonProvider: Provider<Gson> = gsonProvider as Provider<Gson>

    override fun get(): Any {
        val client = okHttpClientProvider.get()
        val gson = gsonProvider.get()
        // The base URL passes through BaseUrlOverride.apply before Retrofit sees it. The Gson
        // converter uses the injected Gson rather than a default one, so JSON handling follows
        // that instance's settings.
        val service = Retrofit.Builder()
            .baseUrl(app.api.BaseUrlOverride.apply("https://service.example/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(TripApi::class.java)
        // A null service ends in an exception here rather than being handed to ApiServiceProvider.
        Preconditions.checkNotNullFromProvides(service)
        return service
    }
}
