/*
 * Updates the stored count of global-message dismissals. A plain dismissal adds one to it, while
 * do-not-show-again sets it straight to the remote-config limit. GlobalMessageTask compares the
 * count against that same limit.
 */
package app.tasks

import repositories.ApplicationConfigStore as ApplicationConfigRepository
import app.util.parseIntOrDefault
import java.util.concurrent.Callable

/**
 * Records a dismissal of the global message dialog; "do not show again" moves the counter to the limit.
 * */
class GlobalMessageDismissTask(
    private val applicationConfigRepository: ApplicationConfigRepository,
    private val doNotShowAgain: Boolean
) : Callable<Any?> {

    override fun call() {
        if (doNotShowAgain) {
            // parseIntOrDefault gets 3 as its default, so the stored limit and GlobalMessageTask's
            // threshold use the same fallback.
            applicationConfigRepository.setGlobalMessageSeenCount(
                parseIntOrDefault(
                    3,
                    applicationConfigRepository.getApplicationConfig()?.remoteConfigs?.get(
                        "globalMessageDoNotShowMaxLimit"
                    )
                )
            )
        } else {
            // Reads, then writes back; for example, a count of 1 becomes 2.
            applicationConfigRepository.setGlobalMessageSeenCount(
                applicationConfigRepository.getGlobalMessageSeenCount() + 1
            )
        }
    }

}
