/*
 * Fetches the stored mobile number and returns an empty string when the repository has none.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import java.util.concurrent.Callable

class LoadMobileNumberTask(private val cpcRepository: CpcRepository) : Callable<String> {
    override fun call(): String {
        return cpcRepository.fetchMobileNumber() ?: ""
    }
}
