package network

import account.api.AccountMarketingApi
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Network side of the auth graph: the account API and the repositories over it. */
class NetworkModule {
    fun provideAccountApi(client: OkHttpClient, gson: Gson): AccountMarketingApi =
        Retrofit.Builder()
            .baseUrl(app.api.BaseUrlOverride.apply("https://api.transit.example/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(AccountMarketingApi::class.java)
}
