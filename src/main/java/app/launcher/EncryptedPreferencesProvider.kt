package app.launcher

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import javax.inject.Provider
import dagger.internal.Preconditions
import dagger.internal.Factory
import timber.log.Timber

class EncryptedPreferencesProvider(
    private val module: BeepStabilityMarker,
    private val contextProvider: Provider<Context>
) : Factory<SharedPreferences> {
    /**
     * Each call creates the encrypted file again and repeats the migration check.
     */
    override fun get(): SharedPreferences {
        val context = contextProvider.get()

        /// prepare all records that need to be encrypted
        val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        /// prepare preference file name
        val prefFileName = "encrypted_" + context.packageName + "_preferences"

        /// prepare master key
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        /// create encrypted shared preferences
        val sharedPreferences = EncryptedSharedPreferences.create(
            prefFileName,
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        /// migrate old default records to sharedPreferences above
        if (defaultPreferences.all.isNotEmpty()) {
            // Each entry is committed in its own edit, so a failure partway leaves earlier keys
            // copied.
            defaultPreferences.all.forEach {
                val key = it.key
                val value = it.value

                // A null value also matches String?, so it goes through putString; any other type,
                // if any, is only reported, not copied.
                when (value) {

                    is String?    -> sharedPreferences.edit { putString(key, value) }
                    is Int        -> sharedPreferences.edit { putInt(key, value) }
                    is Boolean    -> sharedPreferences.edit { putBoolean(key, value) }
                    is Float      -> sharedPreferences.edit { putFloat(key, value) }
                    is Long       -> sharedPreferences.edit { putLong(key, value) }
                    is Set<*>     -> sharedPreferences.edit { putStringSet(key, value.filterIsInstance<String>().toSet()) }
                    else          -> Timber.e("EncryptedLocalProperties Unsupported Type: $value")
                }
            }

            /// remove default shared preferences
            defaultPreferences.edit {
                // Clearing after the loop makes later calls find the defaults empty and skip
                // migration.
                this.clear()
            }
        }

        Preconditions.checkNotNullFromProvides(sharedPreferences)
        return sharedPreferences
    }
}
