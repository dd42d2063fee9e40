package app.di6

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.view.accessibility.AccessibilityManager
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

    fun getFeatureFlags(): FeatureFlags

    fun getSharedPreferences(): SharedPreferences

    fun getAccessibilityManager(): AccessibilityManager

    fun gson(): Gson

    fun okHttpClient(): OkHttpClient
}
