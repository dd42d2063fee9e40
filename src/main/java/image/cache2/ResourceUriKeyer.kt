/*
 * Builds image cache keys from Uri values. android.resource URIs also carry the current night-mode
 * bits, so day and night variants get separate keys, while other URIs use their plain string form.
 */
package image.cache2

import android.content.res.Configuration
import android.net.Uri
import coil.request.Options as ResolverContext
import app.imageloader.internal.FileUtils

internal class ResourceUriKeyer : ConsumeUserEvent {
    override fun key(value: Any, resolverContext: ResolverContext): String {
        // Any value that is not a Uri throws ClassCastException here.
        val uri = value as Uri
        return if (uri.scheme == "android.resource") {
            val configuration = resolverContext.context.resources.configuration
            // Ensures FileUtils is initialized
            FileUtils.bitmapConfigs
            val uiMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            "$uri-$uiMode"
        } else uri.toString()
    }
}
