/*
 * Implements the app injector around the given application. Most dependencies sit behind Kotlin
 * lazy delegates, which synchronize by default, so each is built once on its first request and the
 * same instance is returned after that, even across threads. The current activity comes from
 * lifecycle callbacks registered in init, which track the resumed one. The accessibility manager
 * and exceptionMapper are not cached: they are fetched or created on every call.
 * repositoryDependency shares the instance returned by getSharedPreferences.
 */
package injection

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import app.analytics.EventTracker
import app.coroutines.DispatcherProvider
import app.remoteconfig4.RemoteConfigComponent
import app.remoteconfig4.RemoteConfigHolder
import app.strings.ResourceStrings
import app.strings.StringFormatter
import com.google.firebase.analytics.FirebaseAnalytics
import android.view.accessibility.AccessibilityManager
import app.launcher.BeepStabilityMarker
import app.launcher.EncryptedPreferencesProvider
import app.navigation.ApiLevelSupport
import app.ui.FeatureFlags
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import coremodule.CoreModule
import datamodule.DataModule
import domainmodule.DomainModule
import networkmodule.NetworkModule
import okhttp3.OkHttpClient
import viewmodule.ViewModule
import java.util.concurrent.TimeUnit

/**
 * Builds each dependency once, on first use, and shares it after that.
 */
class AppInjectorImpl(
    val coreModule: CoreModule,
    val dataModule: DataModule,
    val domainModule: DomainModule,
    val networkModule: NetworkModule,
    val viewModule: ViewModule,
    private val application: Application
) : AppInjector {

    private val lazyFeatureFlags: FeatureFlags by lazy { ApiLevelSupport() }

    private val lazySharedPreferences: SharedPreferences by lazy {
        // Runs on the first getSharedPreferences or repositoryDependency call; the lambda hands
        // the application to the provider whenever the provider asks for a context.
        EncryptedPreferencesProvider(BeepStabilityMarker()) { application }.get()
    }

    /**
     * One Gson with default settings, returned by every gson() call.
     */
    private val gson: Gson by lazy { GsonBuilder().create() }

    // Connect and read give up after 30 seconds each.
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build()
    }

    override fun getContext(): Context = application

    override fun getApplication(): Application = application

    // The activity in front: set when one resumes, cleared when it pauses. Held weakly so a
    // finished activity is not kept alive.
    private var resumedActivity: java.lang.ref.WeakReference<Activity>? = null

    /**
     * The callbacks are registered at construction, so an activity that resumed before then is not
     * seen until it resumes again.
     */
    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: android.os.Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) {
                // Each resume replaces the reference, so the last activity to resume is the one
                // returned.
                resumedActivity = java.lang.ref.WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {
                // This is an identity check: if activity B resumes before A's pause arrives, A's
                // pause leaves B in place instead of clearing it.
                if (resumedActivity?.get() === activity) resumedActivity = null
            }
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: android.os.Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    /**
     * Null while no activity is resumed, or after the held activity has been garbage collected.
     */
    override fun getActivity(): Activity? = resumedActivity?.get()

    override fun getFeatureFlags(): FeatureFlags = lazyFeatureFlags

    override fun getSharedPreferences(): SharedPreferences = lazySharedPreferences

    /**
     * Fetched from the system on each call rather than cached.
     */
    override fun getAccessibilityManager(): AccessibilityManager =
        application.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    override fun gson(): Gson = gson

    override fun okHttpClient(): OkHttpClient = okHttpClient

    private val remoteConfigComponent: RemoteConfigComponent by lazy { RemoteConfigHolder() }

    /**
     * An object with no overrides, so every member uses the interface's defaults.
     */
    private val dispatcherProvider: DispatcherProvider by lazy { object : DispatcherProvider {} }

    // Each event goes to Firebase Analytics with its attributes as string parameters.
    private val eventTracker: EventTracker by lazy {
        EventTracker { event, attributes ->
            val params = Bundle()
            attributes.forEach { (key, value) -> params.putString(key, value) }
            // The Analytics instance is looked up on each event rather than held.
            FirebaseAnalytics.getInstance(application).logEvent(event, params)
        }
    }

    override fun viewModelDependency(): EventTracker = eventTracker

    override fun settings(): DispatcherProvider = dispatcherProvider

    override fun firebaseRemoteConfigComponent(): RemoteConfigComponent = remoteConfigComponent

    /**
     * A new ResourceStrings is created on each call.
     */
    override fun exceptionMapper(): StringFormatter = ResourceStrings(application)

    override fun repositoryDependency(): SharedPreferences = getSharedPreferences()
}
