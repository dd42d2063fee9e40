package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import au.com.calvelix.travel.application.data.managers.DeviceInfoReporter
import javax.inject.Provider

/**
 * Adds no construction of its own. It returns the injected DeviceInfoReporter after Preconditions.checkNotNullFromProvides.
 */
class DeviceInformationManagerProvider(val module: AlertDialogRenderer, val provider: Provider<DeviceInfoReporter>) : Factory<DeviceInfoReporter> {
    override fun get(): DeviceInfoReporter {
        val deviceInformationManager = provider.get()
        Preconditions.checkNotNullFromProvides(deviceInformationManager)
        return deviceInformationManager
    }
}
