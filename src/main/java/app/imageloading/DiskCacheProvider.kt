/*
 * Supplies the image loader's disk cache, creating it once in an image_cache folder under the app
 * cache directory and reusing it afterwards.
 */
package app.imageloading

import imageloader.ImageLoaderBuilder
import app.imageloader.internal.FileUtils
import app.imageloader.internal.ImageLoaderHolder
import coil.disk.DiskCache

internal class DiskCacheProvider(
    private val builder: ImageLoaderBuilder
) : () -> DiskCache {
    /**
     * Locking on the holder keeps two concurrent first calls from each building a cache.
     */
    override fun invoke(): DiskCache = synchronized(ImageLoaderHolder) {
        ImageLoaderHolder.diskCache
            ?: DiskCache.Builder()
                .directory(FileUtils.cacheDirectory(builder.context).resolve("image_cache"))
                .build()
                .also { ImageLoaderHolder.diskCache = it }
    }
}
