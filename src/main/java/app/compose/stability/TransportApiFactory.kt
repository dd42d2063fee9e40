/*
 * Dagger factory for the AccountMarketingApi Retrofit service. Each get() builds a new Retrofit
 * from the resolved base URL, the provided OkHttp client and a Gson converter. It then requires
 * the created service to be non-null. The secondary constructor casts its untyped factories
 * unchecked, so a wrong element type only fails when get() uses it.
 */
package app.compose.stability

import dagger.internal.Factory
import dagger.internal.Preconditions
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import account.api.AccountMarketingApi
import javax.inject.Provider
import okhttp3.OkHttpClient

class TransportApiFactory(
    val component: ComposeStabilityMarker,
    val okHttpClientProvider: Provider<OkHttpClient>,
    val gsonProvider: Provider<Gson>
) : Factory<AccountMarketingApi> {
    /** The on-demand graph's form, over its untyped client and Gson providers. */
    constructor(component: ComposeStabilityMarker, okHttpClientProvider: Factory<*>, gsonProvider: Factory<*>) :
        this(component, okHttpClientProvider as Provider<OkHttpClient>, gsonProvider as Provider<Gson>)

    override fun get(): AccountMarketingApi = Retrofit.Builder().apply {
        // The default URL passes through BaseUrlOverride.apply, and Retrofit rejects a result that
        // does not end in a slash.
        baseUrl(app.api.BaseUrlOverride.apply("https://api.transit.example/"))
        client(okHttpClientProvider.get())
        addConverterFactory(GsonConverterFactory.create(gsonProvider.get()))
    }.build().create(AccountMarketingApi::class.java).let(Preconditions::checkNotNullFromProvides)
}
