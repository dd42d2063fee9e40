package app.di6

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.view.accessibility.AccessibilityManager
import app.analytics.EventTracker
import app.coroutines.DispatcherProvider
import app.remoteconfig4.RemoteConfigComponent
import app.strings.StringFormatter
import app.ui.FeatureFlags
import com.google.gson.Gson
import okhttp3.OkHttpClient

/**
 * What the application injector gives the feature components built outside the main graph
 * (on-demand trips and the app-level providers in app.di).
 */
interface AppComponent {
    fun getContext(): Context

    fun getApplication(): Application

    /** The activity in front (resumed), or null while none is. */
    fun getActivity(): Activity?

    fun getFeatureFlags(): FeatureFlags

    fun getSharedPreferences(): SharedPreferences

    fun getAccessibilityManager(): AccessibilityManager

    fun gson(): Gson

    fun okHttpClient(): OkHttpClient

    /** The analytics the on-demand view models report their events to. */
    fun viewModelDependency(): EventTracker

    /** The coroutine dispatchers the on-demand use cases run on. */
    fun settings(): DispatcherProvider

    /** The remote configuration the on-demand repositories parse. */
    fun firebaseRemoteConfigComponent(): RemoteConfigComponent

    /** The string resources the on-demand view models format their texts with. */
    fun exceptionMapper(): StringFormatter

    /** The (encrypted) preferences the account repository keeps the enrolment flag in. */
    fun repositoryDependency(): SharedPreferences
}
