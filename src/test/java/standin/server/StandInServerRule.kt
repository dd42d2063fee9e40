package standin.server

import android.content.Context
import android.content.pm.Signature
import app.api.BaseUrlOverride
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.SandboxClassLoader

/**
 * Runs the stand-in server on a free port around each test, with the app's base URLs pointed at it. Under
 * Robolectric it also sets what the automation companion writes on a test device: the environment the app's
 * AutomationEnvironmentProvider serves ("BPoint URL" at the stand-in's payment gateway, the contactless card key, and [environment]).
 */
class StandInServerRule(private vararg val environment: Pair<String, String>) : ExternalResource() {
    private val server = StandInServer()

    val data: StandInData get() = server.data

    override fun before() {
        server.start(0)
        BaseUrlOverride.set(server.baseUrl())
        if (javaClass.classLoader is SandboxClassLoader) writeEnvironment()
    }

    private fun writeEnvironment() {
        val app = RuntimeEnvironment.getApplication()
        // the installed app is signed; the app trusts only an environment provider signed like itself
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0a0b0c"))
        val properties = (listOf("BPoint URL" to server.baseUrl(), "Transport NSW Info CTP App Key" to server.contactlessKey()) + environment)
            .joinToString(",", "[", "]") { (key, value) -> """{"key":"$key","type":"string","value":"$value"}""" }
        app.getSharedPreferences("automation_env_shared_preference", Context.MODE_PRIVATE).edit()
            .putString("OTA_VAR_ENVIRONMENT", properties).commit()
    }

    override fun after() {
        BaseUrlOverride.set(null)
        server.stop()
    }
}
