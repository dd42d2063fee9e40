package app.imageloader.internal

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import java.io.Closeable
import java.io.File

/**
 * File and URI helpers of the image loader.
 */
object FileUtils {

    /** Bitmap configs the loader can decode to and transform. */
    @JvmField
    val bitmapConfigs: Array<Bitmap.Config> = if (Build.VERSION.SDK_INT >= 26) {
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        arrayOf(Bitmap.Config.ARGB_8888)
    }

    /** Closes [closeable], ignoring checked failures; runtime exceptions still propagate. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (_: Exception) {
        }
    }

    /** The image cache folder inside the app's cache folder (created when missing). */
    @JvmStatic
    fun cacheDirectory(context: Context): File {
        val cacheDir = context.cacheDir.apply { mkdirs() }
        return File(cacheDir, "image_cache")
    }

    /** True for URIs served over the network (http or https). */
    @JvmStatic
    fun isRemoteUri(uri: Uri): Boolean = uri.scheme == "http" || uri.scheme == "https"
}
