/*
 * Exposes a dispatcher provider and a service area repository as public properties and defines no
 * behaviour.
 */
package app.booking

import app.coroutines.DispatcherProvider
import javax.inject.Inject

class RemoteConfigService @Inject constructor(
    val dispatcherProvider: DispatcherProvider,
    val remoteConfigUseCase: ServiceAreaRepository
) {

}
