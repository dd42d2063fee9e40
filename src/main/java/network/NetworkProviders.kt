package network

import account.api.AccountMarketingApi
import android.content.SharedPreferences
import app.account.data.AccountRepositoryImpl
import app.account.store.AccountSession
import authdi.AuthBaseUrlProvider
import authdi.AuthContextProvider
import authdi.AuthInterceptorProvider
import com.google.gson.Gson
import javax.inject.Provider

/** A new account API over the app's HTTP client. */
class HttpClientProvider(
    private val module: NetworkModule,
    private val clientProvider: AuthInterceptorProvider,
    private val contextProvider: AuthContextProvider,
) : Provider<AccountMarketingApi> {
    override fun get(): AccountMarketingApi = module.provideAccountApi(clientProvider.get(), Gson())
}

/** The account session: the signed-in user's account over the account API and the preferences. */
class RetrofitProvider(
    private val module: NetworkModule,
    private val apiProvider: HttpClientProvider,
    private val preferencesProvider: AuthBaseUrlProvider,
) : Provider<AccountSession> {
    override fun get(): AccountSession = AccountRepositoryImpl(apiProvider.get(), preferencesProvider.get())
}
