/*
 * Callable that returns the string supplier's value for the signed-in state reported by the auth
 * repository.
 */
package app.tasks

import app.remoteconfig3.StringSupplier
import au.com.calvelix.travel.application.data.managers.AuthRepository
import java.util.concurrent.Callable
import javax.inject.Inject

class DeviceInfoTask @Inject constructor(
    private val deviceInfoRepository: StringSupplier,
    private val opalAccountRepository: AuthRepository
) : Callable<Any> {

    override fun call(): Any {
        return deviceInfoRepository.getString(opalAccountRepository.isSignedIn())
    }
}
