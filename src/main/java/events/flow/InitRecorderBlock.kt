/*
 * Runs the synchronous part of SDK initialisation for one recorder. It records which inputs were
 * supplied, builds the dependency modules, sets credentials, storage and service, and starts
 * background work. A valid UUID app id hands completion to CampaignLoader on a launched coroutine.
 * A null or malformed id finishes at once and calls the callback on the calling thread rather than
 * on the main dispatcher. The launched coroutines keep running after invoke returns.
 */
package events.flow

import android.content.Context
import app.core.GeneralEventModule
import app.di5.AppDependenciesModule
import app.di5.ContextEventModule
import app.di5.DatabaseModule
import app.di.DependencyComponent
import app.di5.NotificationEventModule
import app.di5.UuidEventModule
import app.di.createModule
import app.feedback.TelemetryEntry
import app.feedback.TelemetryRecorder
import app.util.playStoreIntent
import com.lorrovia.sdk.ixrarex.Logger
import com.lorrovia.sdk.ixrarex.PlayStoreInfo
import com.lorrovia.sdk.ixrarex.Lorrovia
import com.lorrovia.sdk.ixrarex.LorroviaInternal
import feedback.http.HttpConfigurationRegistry
import java.util.UUID
import kotlinx.coroutines.launch

internal class InitRecorderBlock(
    private val context: Context,
    private val appId: String?,
    private val httpClient: HttpConfigurationRegistry?,
    private val callback: InitCallback?,
) {
    private val lorrovia: LorroviaInternal = Lorrovia.b_4

    @Suppress("LongMethod")
    operator fun invoke(recorder: TelemetryRecorder) {
        // A null app id is recorded as an empty string.
        recorder.store(TelemetryEntry.Data.Property("appId", appId.orEmpty()))

        // Only presence is recorded for the client and the callback, as booleans.
        recorder.store(TelemetryEntry.Data.Property("httpClient", httpClient != null))

        recorder.store(TelemetryEntry.Data.Property("callback", callback != null))

        val generalModule = createModule(GeneralEventModule(context, 1))
        val playStoreIntent = context.playStoreIntent()
        // True when some installed activity can handle the Play Store intent. A second intent is
        // built for this check.
        val isPlayStoreAvailable =
            context.playStoreIntent().resolveActivity(context.applicationContext.packageManager) != null
        val modules = mutableListOf(
            generalModule,
            createModule(
                AppDependenciesModule(
                    context,
                    appId,
                    PlayStoreInfo(playStoreIntent, isPlayStoreAvailable),
                    this@InitRecorderBlock.httpClient
                )
            ),
            createModule(ContextEventModule(context)),
            createModule(DatabaseModule(context)),
        )
        // The extra modules are only added for a valid UUID app id
        if (appId != null) {
            // UUID.fromString throws IllegalArgumentException for a value such as "my-app". The
            // exception is swallowed, so only the four base modules are used.
            try {
                UUID.fromString(appId)
                modules.add(createModule(UuidEventModule))
                modules.add(createModule(NotificationEventModule))
            } catch (ie: IllegalArgumentException) {
                Unit
            }
        }
        // The new component is built from this module list together with the previous value of
        // lorrovia.a.
        lorrovia.a = DependencyComponent(modules, lorrovia.a)

        // These launches return at once, so ComponentInitializer and the closing-form collector
        // run alongside the rest of invoke.
        lorrovia.k().launch { ComponentInitializer().run() }
        lorrovia.l().setCredentials(lorrovia.h())
        lorrovia.l().setStorage(lorrovia.j.getValue(LorroviaInternal.s[7]))
        lorrovia.l().setService(lorrovia.g.getValue(LorroviaInternal.s[3]))
        lorrovia.k().launch { SharedFlowAwaiter().load() }

        // With a null id, initialisation succeeds without loading campaigns. The UUID check
        // repeats the earlier one. A valid id defers stop, g and the callback to CampaignLoader,
        // while a malformed id records errC 400 and still calls onInitialized.
        if (appId == null) {
            recorder.stop()
            LorroviaInternal.g(lorrovia, appId)
            callback?.onInitialized()
        } else {
            try {
                UUID.fromString(appId)
                lorrovia.k().launch { CampaignLoader(recorder, appId, callback, context).load() }
            } catch (ie: IllegalArgumentException) {
                Logger.logError("initialisation failed due to invalid AppId")
                recorder.store(TelemetryEntry.Data.Property("errM", "initialisation failed due to invalid AppId"))
                recorder.store(TelemetryEntry.Data.Property("errC", "400"))
                recorder.stop()
                LorroviaInternal.g(lorrovia, appId)
                callback?.onInitialized()
            }
        }
    }
}
