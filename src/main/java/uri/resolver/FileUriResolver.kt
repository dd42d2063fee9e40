/*
 * Maps a local Uri with a file scheme or no scheme to a File, and returns null for anything else.
 * The input must be a Uri, since the cast throws otherwise.
 */
package uri.resolver

import android.net.Uri
import app.imageloader.internal.FileUtils
import coil.request.Options as ResolverContext
import java.io.File

class FileUriResolver : UriResolver {

    override fun resolve(input: Any, context: ResolverContext): Any? {
        val uri = input as Uri
        return if (!FileUtils.isRemoteUri(uri) &&
            (uri.scheme == null || uri.scheme == "file") &&
            uri.path.orEmpty().contains('/') && uri.pathSegments.firstOrNull() != null
        ) {
            if (uri.scheme == "file") {
                uri.path?.let { File(it) }
            } else {
                // A scheme-less Uri becomes a File from its whole string; for example,
                // "/sdcard/a.jpg" gives File("/sdcard/a.jpg").
                File(uri.toString())
            }
        } else {
            null
        }
    }
}
