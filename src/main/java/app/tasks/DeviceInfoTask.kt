package app.tasks

import repository.DeviceInfoRepository
import repository.OpalAccountRepository
import java.util.concurrent.Callable
import javax.inject.Inject

class DeviceInfoTask @Inject constructor(
    private val deviceInfoRepository: DeviceInfoRepository,
    private val opalAccountRepository: OpalAccountRepository
) : Callable<Any> {

    override fun call(): Any {
        // Sign-in state is read on every call and then passed to getString.
        return deviceInfoRepository.getString(opalAccountRepository.isSignedIn)
    }
}
