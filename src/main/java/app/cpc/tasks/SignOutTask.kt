/*
 * Signs out through the repository, then clears the DallaLix info session, in that order.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import java.util.concurrent.Callable

class SignOutTask(
    private val cpcRepository: CpcRepository
) : Callable<Unit> {
    override fun call() {
        cpcRepository.signOut()
        cpcRepository.clearDallaLixInfoSession()
    }
}
