package app.remoteconfig4

import Z7.f
import androidx.collection.c_2
import com.google.android.gms.tasks.Tasks
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import i8.w_2
import org.json.JSONException
import org.json.JSONObject
import s9.h
import s9.m_2
import s9.r_2
import java.util.concurrent.TimeUnit

class RemoteConfigHolder : RemoteConfigSource {
    val remoteConfig: h

    init {
        remoteConfig = f.c().b(r_2::class.java).c(STRING_FIREBASE)

        val settingsBuilder = m_2.a_2()
        // One hour, passed in seconds: 3600.
        settingsBuilder.a(TimeUnit.HOURS.toSeconds(1L))
        val configSettings = m_2(settingsBuilder)

        val defaults: Map<String, Any> =
            mapOf(STRING_REFRESH_INTERVAL to 5, STRING_FIREBASE_PERF_DISABLE to false)

        // Defaults are stored as strings; byte arrays are decoded, everything else uses toString()
        val stringDefaults = HashMap<String, String>()
        for ((key, value) in defaults) {
            if (value is ByteArray) {
                stringDefaults[key] = String(value)
                continue
            }
            stringDefaults[key] = value.toString()
        }

        // On a JSONException the error is logged and container is null, so the defaults step below
        // is skipped.
        val container = try {
            val containerBuilder = com.google.firebase.remoteconfig.internal.b_2.c()
            // Every value is already a string here, so 5 becomes "5" and false becomes "false".
            containerBuilder.a = JSONObject(stringDefaults)
            containerBuilder.a()
        } catch (e: JSONException) {
            LogInstrumentation.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Tasks.forResult<Void>(null)
            null
        }
        if (container != null) {
            remoteConfig.e.d(container).onSuccessTask(w_2.INSTANCE, c_2())
        }

        Tasks.call(remoteConfig.b, s9.f(remoteConfig, configSettings))
    }

    /**
     * No backing field, so the lookup runs again on every read.
     */
    override val string: String
        get() = remoteConfig.f(STRING_TRANSPORT_CONNECT)

    companion object {
        private val STRING_TRANSPORT_CONNECT = "transport_connect"
        private val STRING_REFRESH_INTERVAL = "departure_board_widget_refresh_interval"
        private val STRING_FIREBASE_PERF_DISABLE = "firebase_perf_disable"
        private val STRING_FIREBASE = "firebase"
    }
}
