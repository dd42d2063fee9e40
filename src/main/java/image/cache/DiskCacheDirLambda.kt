/*
 * Works as a File provider that asks FileUtils for the context's cache directory on every call.
 */
package image.cache

import android.content.Context
import app.imageloader.internal.FileUtils
import java.io.File

/**
 * Cache Storage
 */
class DiskCacheDirLambda(private val context: Context) : () -> File {
    override fun invoke(): File {
        return FileUtils.cacheDirectory(context)
    }
}
