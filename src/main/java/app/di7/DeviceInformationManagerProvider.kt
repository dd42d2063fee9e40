package app.di7

import Lb.d_2
import Lb.e
import au.com.calvelix.travel.application.data.managers.DeviceInfoReporter
import javax.inject.Provider

/**
 * Adds no construction of its own. It returns the injected DeviceInfoReporter after d_2.d.
 */
class DeviceInformationManagerProvider(val module: AlertDialogRenderer, val provider: Provider<DeviceInfoReporter>) : e<DeviceInfoReporter> {
    override fun get(): DeviceInfoReporter {
        val deviceInformationManager = provider.get()
        d_2.d(deviceInformationManager)
        return deviceInformationManager
    }
}
