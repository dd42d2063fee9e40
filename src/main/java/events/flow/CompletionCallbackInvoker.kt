/*
 * Calls onInitialized on the callback if one was given; null does nothing.
 */
package events.flow

import com.lorrovia.sdk.ixrarex.InitCallback

internal class CompletionCallbackInvoker(private val callback: InitCallback?) {
    suspend operator fun invoke() {
        callback?.onInitialized()
    }
}
