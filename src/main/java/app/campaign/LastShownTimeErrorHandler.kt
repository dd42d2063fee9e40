/*
 * Logs an error from a flow, preferring the ApiErrors message, then the localized message, then
 * fixed text. It emits nothing to the collector.
 */
package app.campaign

import app.errors2.ApiErrors
import com.lorrovia.sdk.ixrarex.Logger
import kotlinx.coroutines.flow.FlowCollector

class LastShownTimeErrorHandler : suspend (FlowCollector<Any>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Any>,
        throwable: Throwable
    ) {
        Logger.logError((throwable as? ApiErrors)?.message ?: throwable.localizedMessage ?: "Error setting campaign's last shown time")
    }
}
