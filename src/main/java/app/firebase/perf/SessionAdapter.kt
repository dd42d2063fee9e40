package app.firebase.perf

import com.google.android.datatransport.Transformer
import com.google.firebase.perf.FirebasePerfRegistrar
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import h8.A_2
import h8.d_2
import okhttp3.Call
import okhttp3.EventListener
import x9.y_2

class SessionAdapter(@JvmField val delegate: Any?) :
    EventListener.Factory,
    Transformer<y_2, ByteArray>,
    d_2 {

    /**
     * delegate must be a non-null EventListener, otherwise the cast throws.
     */
    override fun create(call: Call): EventListener = delegate as EventListener

    override fun b(container: A_2): Any? =
        FirebasePerfRegistrar.b(delegate as h8.z_2, container)

    override fun apply(sessionEvent: y_2): ByteArray {
        val json: String = x9.z_2.b.a(sessionEvent)
        LogInstrumentation.d("EventGDTLogger", "Session Event: $json")
        // UTF-8 is fixed so the bytes never depend on the platform default charset.
        return json.toByteArray(Charsets.UTF_8)
    }
}
