package injection

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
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
        EncryptedPreferencesProvider(BeepStabilityMarker()) { application }.get()
    }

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

    override fun getFeatureFlags(): FeatureFlags = lazyFeatureFlags

    override fun getSharedPreferences(): SharedPreferences = lazySharedPreferences

    override fun getAccessibilityManager(): AccessibilityManager =
        application.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    override fun gson(): Gson = gson

    override fun okHttpClient(): OkHttpClient = okHttpClient
}
