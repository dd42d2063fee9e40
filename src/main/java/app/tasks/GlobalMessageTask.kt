/*
 * Decides whether the configured global message should be shown and returns it in an Optional, or
 * an empty Optional if not. A stored SHA-1 key tracks the last message seen. A disabled message
 * still updates that key. A new key resets the seen count to 0 and is shown at once. Otherwise the
 * message is shown while the seen count stays under the remote limit, with 3 as the default.
 */
package app.tasks

import au.com.calvelix.travel.application.domain.models.GlobalMessage
import repositories.ApplicationConfigStore as ApplicationConfigRepository
import app.util.parseIntOrDefault
import java.util.Optional
import java.util.concurrent.Callable

/**
 * Returns the global message from the application config when it should be shown.
 * */
class GlobalMessageTask(
    private val applicationConfigRepository: ApplicationConfigRepository
) : Callable<Any> {
    override fun call(): Any? {
        val applicationConfig = applicationConfigRepository.getApplicationConfig()
        val globalMessage = applicationConfig?.globalMessage
        globalMessage?.run {
            val sha1Key = sha1
            if (!isEnabled) {
                applicationConfigRepository.setGlobalMessageSha1(sha1Key)
                return Optional.empty<GlobalMessage>();
            }
            // With no stored key, this block is skipped and the count check below decides.
            applicationConfigRepository.getGlobalMessageSha1()?.let {
                if (sha1Key != it) {
                    // different message
                    applicationConfigRepository.setGlobalMessageSha1(sha1Key)
                    applicationConfigRepository.setGlobalMessageSeenCount(0)
                    return Optional.of(globalMessage)
                }
            }
            // For example, a seen count of 2 with a limit of 3 shows the message, and a count of 3
            // hides it. applicationConfig is non-null here because globalMessage was read from it.
            val shouldShow =
                applicationConfigRepository.getGlobalMessageSeenCount() < parseIntOrDefault(
                    3,
                    applicationConfig!!.remoteConfigs?.get(
                        "globalMessageDoNotShowMaxLimit"
                    )
                )
            return if (shouldShow) {
                applicationConfigRepository.setGlobalMessageSha1(sha1Key)
                Optional.of(globalMessage)
            } else {
                Optional.empty<GlobalMessage>();
            }
        }
        return Optional.empty<GlobalMessage>();
    }
}
