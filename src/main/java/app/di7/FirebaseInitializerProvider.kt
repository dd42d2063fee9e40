package app.di7

import Lb.e
import com.google.android.gms.tasks.Tasks
import app.analytics3.FirebaseServices
import app.analytics3.RemoteConfigSettingsInit

class FirebaseInitializerProvider(
    val module: AppModule
) : e<FirebaseServices> {

    /**
     * Each call creates a fresh FirebaseServices and applies remote config settings again.
     */
    override fun get(): FirebaseServices {
        val firebaseServices = FirebaseServices()
        val remoteConfig: s9.h =
            Z7.f.c().b(s9.r_2::class.java).c("firebase")
        val settingsInit = RemoteConfigSettingsInit(firebaseServices)
        val settingsBuilder = s9.m_2.a_2()
        // Fills the builder before the settings object is made from it.
        settingsInit.invoke(settingsBuilder)
        val settings = s9.m_2(settingsBuilder)
        // Applies the settings on the remote config's executor.
        val applySettingsTask = s9.f(remoteConfig, settings)
        // The returned Task is not awaited. get() can return before the settings have been
        // applied.
        Tasks.call(remoteConfig.b, applySettingsTask)

        return firebaseServices
    }
}
