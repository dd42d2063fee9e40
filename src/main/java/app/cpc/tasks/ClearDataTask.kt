/*
 * Callable that asks the repository to clear all of its stored data.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import java.util.concurrent.Callable

class ClearDataTask(private val cpcRepository: CpcRepository) : Callable<Unit> {
    override fun call() {
        cpcRepository.clearAllData()
    }
}
