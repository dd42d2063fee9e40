package authdi

import android.content.Context
import app.analytics.EventTracker
import app.di6.AppComponent
import app.strings.StringFormatter
import javax.inject.Provider
import okhttp3.OkHttpClient

/** The application context. */
class AuthContextProvider(private val appComponent: AppComponent) : Provider<Context> {
    override fun get(): Context = appComponent.getContext()
}

/** The HTTP client the auth APIs are called through. */
class AuthInterceptorProvider(private val appComponent: AppComponent) : Provider<OkHttpClient> {
    override fun get(): OkHttpClient = appComponent.okHttpClient()
}

/** The string resources the auth view models format their texts with. */
class AuthSessionProvider(private val appComponent: AppComponent) : Provider<StringFormatter> {
    override fun get(): StringFormatter = appComponent.exceptionMapper()
}

/** The analytics the auth view models report their events to. */
class AuthAnalyticsProvider(private val appComponent: AppComponent) : Provider<EventTracker> {
    override fun get(): EventTracker = appComponent.viewModelDependency()
}

/** The preferences the account repository keeps its enrolment flag in. */
class AuthBaseUrlProvider(private val appComponent: AppComponent) : Provider<android.content.SharedPreferences> {
    override fun get(): android.content.SharedPreferences = appComponent.repositoryDependency()
}
