/*
 * Creates FirebaseServices and applies remote-config settings derived from it to the shared
 * FirebaseRemoteConfig instance.
 */
package app.di7

import dagger.internal.Factory
import com.google.android.gms.tasks.Tasks
import app.analytics3.FirebaseServices
import app.analytics3.RemoteConfigSettingsInit
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class FirebaseInitializerProvider(
    val module: AppModule
) : Factory<FirebaseServices> {

    override fun get(): FirebaseServices {
        val firebaseServices = FirebaseServices()
        val remoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        val settingsInit = RemoteConfigSettingsInit(firebaseServices)
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        // The builder must be filled before build(), so these settings are in the object that gets
        // applied.
        settingsInit.invoke(settingsBuilder)
        val settings = settingsBuilder.build()
        // The returned Task is not awaited, so get() returns before the settings take effect;
        // every call applies them again to the same singleton.
        remoteConfig.setConfigSettingsAsync(settings)

        return firebaseServices
    }
}
