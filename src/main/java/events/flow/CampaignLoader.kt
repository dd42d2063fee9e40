/*
 * Finishes SDK initialisation by loading the campaign list. A collector handles each emitted list,
 * and an error handler handles an upstream failure. Both paths record telemetry, stop the
 * recorder, call LorroviaInternal.g with the app id, and then fire the callback on the main
 * dispatcher. The caller therefore hears back whether loading worked or not. When the campaign
 * manager has no app id, the flow is a single empty list.
 */
package events.flow

import android.app.Application
import android.content.Context
import app.feedback.TelemetryEntry
import app.feedback.TelemetryRecorder
import com.lorrovia.sdk.ixrarex.Logger
import com.lorrovia.sdk.ixrarex.Lorrovia
import com.lorrovia.sdk.ixrarex.LorroviaInternal
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

class CampaignLoader(
    private val recorder: TelemetryRecorder,
    private val appId: String,
    private val callback: InitCallback?,
    private val context: Context,
) {
    private val lorrovia: LorroviaInternal = Lorrovia.b_4

    @Suppress("SwallowedException")
    suspend fun load() {
        // The !! throws a NullPointerException if j() returns null, so load must run only after
        // that manager exists.
        val campaignManager = lorrovia.j()!!
        val campaignAppId = campaignManager.appId
        // Without an app id there are no campaigns to fetch
        val campaigns = if (campaignAppId == null) {
            // Emits one empty list, so the collector still runs and records numberCampaigns as 0.
            flowOf(emptyList())
        } else {
            campaignManager.campaignStore.getCampaigns(campaignAppId)
        }
        // catch only intercepts failures from the campaign flow upstream. An exception thrown
        // inside CampaignCollector.emit passes through and is not reported with errC.
        campaigns
            .catch { LoadErrorHandler(recorder, appId, callback)(this, it) }
            .collect(CampaignCollector(recorder, context, appId, callback))
    }

    private class LoadErrorHandler(
        private val recorder: TelemetryRecorder,
        private val appId: String,
        private val callback: InitCallback?,
    ) {
        private val lorrovia: LorroviaInternal = Lorrovia.b_4

        suspend operator fun invoke(
            collector: FlowCollector<*>,
            error: Throwable,
        ) {
            // localizedMessage may be null, and it is passed to the logger and recorder as is.
            val errorMessage = error.localizedMessage
            Logger.logError(errorMessage)
            recorder.store(TelemetryEntry.Data.Property("errM", errorMessage))
            // The error code is fixed at 500 for any failure here, unlike the 400 that
            // InitRecorderBlock uses for a malformed app id.
            recorder.store(TelemetryEntry.Data.Property("errC", "500"))
            recorder.stop()
            LorroviaInternal.g(lorrovia, appId)
            success(callback)
        }

        private suspend fun success(callback: InitCallback?) {
            withContext(lorrovia.b.mainDispatcher()) {
                CompletionCallbackInvoker(callback)()
            }
        }
    }

    private class CampaignCollector(
        private val recorder: TelemetryRecorder,
        private val context: Context,
        private val appId: String,
        private val callback: InitCallback?,
    ) : FlowCollector<List<*>> {
        private val lorrovia: LorroviaInternal = Lorrovia.b_4

        /**
         * Runs once per emitted list. If the store's flow emits several times, the registration,
         * the recorder stop and the callback all repeat.
         */
        override suspend fun emit(value: List<*>) {
            // The count is stored before recorder.stop() is called.
            recorder.store(TelemetryEntry.Data.Property("numberCampaigns", value.size))
            registerEventsBroadcasts()
            context.registerActivityLifecycle()
            recorder.stop()
            LorroviaInternal.g(lorrovia, appId)
            success(callback)
        }

        private fun registerEventsBroadcasts() {
            // Either lookup may yield null, and then ?.apply skips wiring those listeners.
            // Otherwise the monitors get bound references to the looked-up object's handlers.
            lorrovia.n.getValue(LorroviaInternal.s[12])?.apply {
                crashMonitor.crashListener = this::onAppCrashed
                appStateMonitor.exitListener = this::onAppExit
                appStateMonitor.launchListener = this::onAppLaunch
            }
            lorrovia.o.getValue(LorroviaInternal.s[13])?.apply {
                systemEventTracker.eventListener = this::onSystemEventReceived
            }
        }

        private fun Context.registerActivityLifecycle() {
            // The cast assumes the application context is an Application and throws
            // ClassCastException otherwise. Unregistering first keeps the same object from being
            // registered twice when this runs again.
            if (lorrovia.i() != null) {
                (applicationContext as Application).apply {
                    unregisterActivityLifecycleCallbacks(lorrovia.i())
                    unregisterComponentCallbacks(lorrovia.i())
                    registerActivityLifecycleCallbacks(lorrovia.i())
                    registerComponentCallbacks(lorrovia.i())
                }
                // Reported only after the callbacks are in place. The ?. covers i() returning null
                // on this later call.
                lorrovia.i()?.reportAppLaunch(true)
            }
        }

        private suspend fun success(callback: InitCallback?) {
            withContext(lorrovia.b.mainDispatcher()) {
                CompletionCallbackInvoker(callback)()
            }
        }
    }
}
