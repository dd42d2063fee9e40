/*
 * Returns the FileUtils cache directory for the held context, resolving it again on each
 * invocation.
 */
package image.cache

import android.content.Context
import app.imageloader.internal.FileUtils
import java.io.File

class ImageCacheDirLambda(private val context: Context) : () -> File {
    override fun invoke(): File {
        return FileUtils.cacheDirectory(context)
    }
}
