// Stand-in for the in-app survey SDK's core (sdk.form.core.shared): the SDK is not served by a
// Maven registry here (see stubs/com/lorrovia/sdk/ixrarex/Lorrovia.kt). Coroutine helpers and the
// default modules its resubmission service registers.
package sdk.form.core.shared

import android.content.Context
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as start
import sdk.form.core.shared.di.Module
import sdk.form.core.shared.net.RequestBuilder
import sdk.form.core.shared.net.http.HttpClient
import sdk.form.core.shared.telemetry.TelemetryClient

/** A scope running on [context]. */
fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

/** A new parent job for a scope. */
fun newJob(): Job = Job()

/** Starts [block] in this scope. */
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job = start(block = block)

/** The settings of the default modules. */
object DefaultModuleConfig

/** Provides the request builder and the telemetry client. */
class DefaultModules(config: DefaultModuleConfig) : Module(
    RequestBuilder::class.java to { RequestBuilder() },
    TelemetryClient::class.java to { TelemetryClient() }
)

/** Provides the HTTP client for the SDK's server at [baseUrl]. */
class NetworkModule(context: Context, baseUrl: String) : Module(
    HttpClient::class.java to { HttpClient(baseUrl) }
)
