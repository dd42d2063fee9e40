/*
 * Loads a list of properties once, at construction, from a companion content provider and lets
 * callers look them up by key. The init block resolves the provider, requires a matching
 * signature, queries contentUri and parses the first cell as JSON. The properties list stays null
 * when any of these steps yields nothing.
 */
package companion

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import au.com.bralevik.companion.lib.model.Property
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.google.gson.Gson as JsonSerializer

@Instrumented
abstract class EnvironmentConfigProvider(context: Context) {
    val properties: ArrayList<Property>?

    abstract val contentUri: Uri

    /**
     * Returns the first entry whose non-empty key equals key ignoring case, so "api_url" finds
     * "API_URL"; an empty key, a null list or no match gives null.
     */
    fun findProperty(key: String): Property? {
        if (!TextUtils.isEmpty(key)) {
            properties?.forEach { property ->
                if (!TextUtils.isEmpty(property.key) && property.key.equals(key, ignoreCase = true)) {
                    return property
                }
            }
        }
        return null
    }

    init {
        var properties: ArrayList<Property>? = null
        val pm = context.packageManager
        val info = pm.resolveContentProvider("au.com.calvelix.travel.companion.contentprovider", 0)

        // Only trust the companion provider when it is signed with the same key as this app.
        if (info != null && pm.checkSignatures(context.packageName, info.packageName) == PackageManager.PERMISSION_GRANTED) {
            val cursor = context.contentResolver.query(contentUri, null, null, null, null)

            cursor?.let {
                // Only the first column of the first row is read; an empty cursor leaves the JSON
                // null, which Gson turns into null properties.
                val propertiesJson = if (it.moveToFirst()) it.getString(0) else null
                it.close()
                properties = GsonInstrumentation.fromJson(
                    JsonSerializer(),
                    propertiesJson,
                    object : TypeToken<ArrayList<Property>>() {}.type
                )

            }
        }

        this.properties = properties
    }
}
