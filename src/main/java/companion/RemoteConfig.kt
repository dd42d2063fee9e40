package companion

import android.content.Context
import android.net.Uri
import app.api.BaseUrlOverride

/**
 * Configuration values with the companion environment in front: a property the companion
 * provider (AutomationEnvironmentProvider) serves for a key replaces that key's default. When the
 * environment names a base URL override ([BaseUrlOverride.CONFIG_KEY]), it is handed to
 * [BaseUrlOverride] as the environment loads.
 */
class RemoteConfig(context: Context) : EnvironmentConfigProvider(context) {

    override val contentUri: Uri
        get() = CONTENT_URI

    init {
        findProperty(BaseUrlOverride.CONFIG_KEY)?.value?.let { BaseUrlOverride.set(it) }
    }

    /**
     * The companion property for [key] when there is one, else [defaultValue].
     */
    fun getString(key: String, defaultValue: String): String =
        findProperty(key)?.value ?: defaultValue

    companion object {
        val CONTENT_URI: Uri = Uri.parse("content://au.com.calvelix.travel.companion.contentprovider")
    }
}
