/*
 * Adapts a single untyped delegate to three roles: an OkHttp listener factory that returns the
 * same delegate for every call, a Firebase component factory that builds FirebasePerfEarly using
 * the delegate as the executor's qualifier, and a transport transformer that turns session events
 * into UTF-8 JSON bytes. The delegate must fit whichever role is used, or the casts throw.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PARAMETER_TYPE")

package app.firebase.perf

import com.google.android.datatransport.Transformer
import com.google.firebase.perf.FirebasePerfRegistrar
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import okhttp3.Call
import okhttp3.EventListener
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents

class SessionAdapter(@JvmField val delegate: Any?) :
    EventListener.Factory,
    Transformer<SessionEvent, ByteArray>,
    ComponentFactory<Any?> {

    override fun create(call: Call): EventListener = delegate as EventListener

    override fun create(container: ComponentContainer): Any? =
        com.google.firebase.perf.FirebasePerfEarly(container.get(com.google.firebase.FirebaseApp::class.java), container.getProvider(com.google.firebase.StartupTime::class.java).get(), container.get(delegate as com.google.firebase.components.Qualified<java.util.concurrent.Executor>))

    override fun apply(sessionEvent: SessionEvent): ByteArray {
        // The full event JSON is logged at debug level before conversion to bytes.
        val json: String = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
        LogInstrumentation.d("EventGDTLogger", "Session Event: $json")
        return json.toByteArray(Charsets.UTF_8)
    }
}
