/*
 * Builds the app's shared objects from the Application: service instances, resource strings, a
 * Gson, an OkHttpClient and an encrypted SharedPreferences store. Each create call builds a new
 * object and nothing is cached here. The preferences factory also moves every entry out of the
 * default plain preferences into the encrypted file, then empties the plain file. The first call
 * therefore moves any existing data, and later calls find the plain file empty and skip the move.
 */
package app.di6

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import auth.AuthService
import authmodule.AuthModule
import checks.Preconditions
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import locationmodule.LocationModule
import logging.Logger2
import network.NetworkInterceptor
import network.NetworkModule
import network.NetworkService
import okhttp3.OkHttpClient
import app.remoteconfig4.RemoteConfigHolder
import settingsmodule.SettingsModule
import storagemodule.StorageModule
import app.strings.ResourceStrings
import java.util.concurrent.TimeUnit

class AppComponentImpl (
    private val networkModule: NetworkModule,
    private val authModule: AuthModule,
    private val settingsModule: SettingsModule,
    private val locationModule: LocationModule,
    private val storageModule: StorageModule,
    private val application: Application
) : AppComponent {

    override fun createAuthService(): AuthService {
        return AuthService()
    }

    override fun createLocationService(): RemoteConfigHolder {
        return RemoteConfigHolder()
    }

    override fun createNetworkService(): NetworkService {
        return NetworkService()
    }

    override fun createStorage(): ResourceStrings {
        return ResourceStrings(application)
    }

    override fun createEncryptedPreferences(): SharedPreferences {
        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        val encryptedPreferences = run {
            // With a package name of com.example.app the file is
            // encrypted_com.example.app_preferences, so each package gets its own file.
            val prefsFileName = "encrypted_${application.packageName}_preferences"

            // Returns the alias of an AES-256-GCM key kept in the Android Keystore, creating the
            // key on first use and reusing it afterwards.
            val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

            // Keys use deterministic AES-SIV so a given name always encrypts the same way and
            // lookups still work; values use AES-GCM.
            EncryptedSharedPreferences.create(
                prefsFileName,
                masterKeyAlias,
                application,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }

        // Move any values from the plain preferences into the encrypted store, then clear the plain ones
        if (preferences.all.isNotEmpty()) {
            // Each entry uses its own editor and is applied asynchronously; the typed put keeps
            // the stored type, so typed getters on the encrypted store still read it.
            preferences.all.forEach { (entry, value) ->
                if (value == null || value is String) {
                    with(encryptedPreferences.edit()) {
                        // A null value goes through putString with null, which removes that key
                        // from the encrypted store instead of storing a null.
                        putString(entry, value as String?)
                        apply()
                    }
                } else if (value is Int) {
                    with(encryptedPreferences.edit()) {
                        putInt(entry, value)
                        apply()
                    }
                } else if (value is Boolean) {
                    with(encryptedPreferences.edit()) {
                        putBoolean(entry, value)
                        apply()
                    }
                } else if (value is Float) {
                    with(encryptedPreferences.edit()) {
                        putFloat(entry, value)
                        apply()
                    }
                } else if (value is Long) {
                    with(encryptedPreferences.edit()) {
                        putLong(entry, value)
                        apply()
                    }
                } else if (value is Set<*>) {
                    // Non-String elements are dropped, so a set of three items where one is not a
                    // String is stored as a set of two.
                    encryptedPreferences.edit().putStringSet(entry, value.filterIsInstance<String>().toSet()).apply()
                } else {
                    // Other types are only logged, and the clear below still
                    // removes them from the plain file.
                    Logger2.log("EncryptedLocalProperties Unsupported Type: $value")
                }
            }
            // Runs only after every entry has been queued for the encrypted store, so the plain
            // copy is emptied last.
            with(preferences.edit()) {
                clear()
                apply()
            }
        }

        Preconditions.check(encryptedPreferences)
        return encryptedPreferences
    }

    /**
     * Builds a Gson with default GsonBuilder settings; each call returns a fresh instance.
     */
    override fun createRetrofit(): Gson {
        return GsonBuilder().create()
    }

    override fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        builder.b(30L, unit)
        builder.c(30L, unit)
        builder.a(NetworkInterceptor())
        return builder.build()
    }
    
}
