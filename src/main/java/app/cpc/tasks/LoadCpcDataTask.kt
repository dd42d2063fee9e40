package app.cpc.tasks

import app.cpc.repository.CpcRepository
import java.util.concurrent.Callable

class LoadCpcDataTask(
    private val cpcRepository: CpcRepository,
    private val loadAll: Boolean
) : Callable<Any> {
    override fun call(): Any {
        // true loads registration data; false loads unregistration data instead.
        return if (loadAll) {
            cpcRepository.loadRegistrationData()
        } else {
            cpcRepository.loadUnregistrationData()
        }
    }
}
